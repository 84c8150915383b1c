package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.Toast;

import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructAddBarrage;

/**
 * Sends the text typed as a comment flying over the part (the "id" extra) at the time it was
 * playing (the "time" extra, in seconds); sent, the screen closes, refused, the service's words
 * are shown.
 */
final class SendBarrageClickListener implements View.OnClickListener, ResultListener {
	private final SendBarrageActivity activity;
	private final StructAddBarrage request = new StructAddBarrage();

	SendBarrageClickListener(SendBarrageActivity activity) {
		this.activity = activity;
		request.addOnResultListener(this);
	}

	@Override
	public void onClick(View v) {
		request.setContent(activity.getIntent().getStringExtra("id"), activity.barrageInput.getText().toString(),
				activity.getIntent().getIntExtra("time", 0));
		request.request(true);
	}

	@Override
	public void onResult(LazyObject lazyObj, String errMsg) {
		if (errMsg == null) {
			activity.setResult(SendBarrageActivity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
