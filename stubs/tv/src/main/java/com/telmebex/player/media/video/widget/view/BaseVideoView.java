// Stand-in for the live-video SDK's video view (com.telmebex.player.media.video.widget.view.BaseVideoView): a surface that
// plays one address through the platform's MediaPlayer, started as soon as it is prepared.
package com.telmebex.player.media.video.widget.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BaseVideoView extends SurfaceView implements SurfaceHolder.Callback {
	private MediaPlayer player;
	private SurfaceHolder surface;
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnCompletionListener completionListener;

	public BaseVideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public BaseVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getHolder().addCallback(this);
	}

	public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		getHolder().addCallback(this);
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	/** Drops what played before and prepares the address; it plays once prepared (onInfo VIDEO_RENDERING_START). */
	public void setVideoPath(String path) {
		stopPlayback();
		player = new MediaPlayer();
		player.setOnErrorListener(errorListener);
		player.setOnCompletionListener(completionListener);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				if (infoListener != null) {
					// The rendering-start info is sent here, right after start(), rather than when
					// a first frame is drawn as the platform's MediaPlayer reports it; the
					// listener set with setOnInfoListener is never handed to the MediaPlayer
					// itself.
					infoListener.onInfo(mp, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
				}
			}
		});
		try {
			player.setDataSource(path);
			if (surface != null) {
				player.setDisplay(surface);
			}
			player.prepareAsync();
		} catch (Exception e) {
			if (errorListener != null) {
				errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
			}
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void start() {
		if (player != null && !player.isPlaying()) {
			player.start();
		}
	}

	public void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void stopPlayback() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surface = holder;
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surface = null;
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
