/*
 * Dismisses the install prompt and opens the system package installer on the previously downloaded
 * file, then finishes the activity. If the file no longer exists, only the dismissal happens.
 */
package tv.galsania.edu.art.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class InstallClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker owner;

    private final String fileName;

    InstallClickListener(UpdateChecker owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        final File apk = new File(owner.downloadDir, fileName);
        apk.getParentFile().mkdirs();
        if (apk.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + apk.toString()), "application/vnd.android.package-archive");
            owner.activity.startActivity(intent);
            owner.activity.finish();
        }
    }
}
