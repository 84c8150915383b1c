/*
 * Plays the video file named by the "path" extra in a VideoView with a MediaController. A
 * buffering spinner shows until the player is prepared. After that it follows the player's
 * buffering start and end info events.
 */
package tv.galsania.edu.art.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Bind;

import java.io.File;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;

public class PreviewActivity extends BaseActivity implements MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {

	@Bind(R.id.video) VideoView mVideoView;
	@Bind(R.id.buffering) ProgressBar mBuffering;

	MediaController mediaController;

	private static final String TAG = PreviewActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("path");
		// The path extra must be present because new File rejects null; the existence check is
		// only logged and playback is attempted either way.
		boolean exist = new File(path).exists();
		Logger.log(TAG, path + ", exist:" + exist);
		mediaController = new MediaController(this);
		mVideoView.setVideoPath(path);
		mVideoView.setMediaController(mediaController);
		mVideoView.setOnPreparedListener(this);
		// The controller and the video view are linked both ways so the controller's buttons drive
		// this view.
		mediaController.setMediaPlayer(mVideoView);
		mBuffering.setVisibility(View.VISIBLE);
		mVideoView.requestFocus();
		mVideoView.post(new Runnable() {
			@Override
			public void run() {
			}
		});
		// The controller starts hidden and shows again when the user interacts with the video.
		mediaController.hide();

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {

			}
		});
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_play);
	}

	int getScreenMode() {
		return 4;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mBuffering.setVisibility(View.GONE);
		// The info listener is attached only once prepared, so buffering events before preparation
		// are not handled here.
		mp.setOnInfoListener(this);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				mBuffering.setVisibility(View.VISIBLE);
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				mBuffering.setVisibility(View.GONE);
				break;
		}
		// Returning false reports the event as not handled, even after toggling the spinner.
		return false;
	}
}
