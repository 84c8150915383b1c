// Stand-in for the live-video SDK's player (com.telmebex.yzbsdk.YZBSdk): the SDK's live server can't be had, so a video
// id is watched at the address the backend stand-in serves for it (LIVE_HOST/live/VID.mp4), on the screen's video view,
// following the screen's life (paused when stopped, played again when resumed, released when destroyed).
package com.telmebex.yzbsdk;

import android.media.MediaPlayer;

import com.telmebex.player.media.video.widget.view.BaseVideoView;

public class YZBSdk implements IYZBSdk {
	/** The live server's host: the backend stand-in answers it. */
	public static final String LIVE_HOST = "live.yzb.example";

	private BaseVideoView videoView;
	private OnInfoListener infoListener;
	private OnErrorListener errorListener;
	private String vid;
	private boolean stopped;

	public void initPlayer() {
		vid = null;
		stopped = false;
	}

	public void setOnInfoListener(OnInfoListener listener) {
		infoListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		errorListener = listener;
	}

	public void setVideoView(BaseVideoView view) {
		videoView = view;
		view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && infoListener != null) {
					infoListener.onInfo(INFO_PLAYING, 0);
				}
				return true;
			}
		});
		view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (errorListener != null) {
					errorListener.onError(what, extra);
				}
				return true;
			}
		});
		view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (infoListener != null) {
					infoListener.onInfo(INFO_END, 0);
				}
			}
		});
	}

	public void onCreate() {
	}

	/** Watches the video vid (a live or a recorded one); the session argument is not needed here. */
	public void watchStart(String session, String vid) {
		this.vid = vid;
		if (videoView != null && vid != null) {
			videoView.setVideoPath("http://" + LIVE_HOST + "/live/" + vid + ".mp4");
		}
	}

	public void onStart() {
	}

	public void onResume() {
		if (stopped && videoView != null) {
			videoView.start();
		}
		stopped = false;
	}

	public void onStop() {
		stopped = true;
		if (videoView != null) {
			videoView.pause();
		}
	}

	public void onDestroy() {
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}
}
