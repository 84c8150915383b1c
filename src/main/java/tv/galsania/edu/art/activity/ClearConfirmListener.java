package tv.galsania.edu.art.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

import tv.galsania.common.utils.FileUtils;
import tv.galsania.edu.art.R;

/**
 * The settings screen's "clear the cache" confirmed: empties the two folders whose size the screen
 * shows (the image cache and the app's cache folder) and measures them again.
 */
final class ClearConfirmListener implements DialogInterface.OnClickListener {
	final SetActivity activity;

	ClearConfirmListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		empty(new File(activity.getApplicationContext().getCacheDir(), "picasso-cache"));
		empty(FileUtils.getCacheDir(activity, "", true));
		activity.cacheSizeLoader.run();
		Toast.makeText(activity, R.string.set_clear_success, Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}

	private static void empty(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				empty(f);
			}
			f.delete();
		}
	}
}
