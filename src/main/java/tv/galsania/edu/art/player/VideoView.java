/*
 * Wraps a MediaPlayer on this surface and plays one address at a time: setVideoPath releases the
 * previous player, creates a new one and prepares it asynchronously. start and seekTo called
 * before preparation are stored and applied in onPrepared. Each state change goes to the
 * PlayerEvents controller, and onBufferingUpdate keeps the buffer percent that the controller's
 * tick reads. The surface callbacks attach the display to the player, or detach it, whenever the
 * surface is created or destroyed.
 */
package tv.galsania.edu.art.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the player controllers drive: plays one address at a time through a MediaPlayer
 * and tells its controller (a PlayerEvents) when the address opens, is prepared, starts, pauses,
 * buffers, completes or is stopped.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnBufferingUpdateListener {

	private MediaPlayer mediaPlayer;
	private SurfaceHolder holder;
	private PlayerEvents controller;
	private MediaPlayer.OnErrorListener errorListener;
	private String path;
	private boolean prepared;
	private boolean preparing;
	private boolean paused;
	/**
	 * Set by start before preparation and cleared by pause, so a pause between the two cancels the
	 * start.
	 */
	private boolean startWhenPrepared;
	/**
	 * Used only when greater than 0; a value of 0 means no pending seek.
	 */
	private int seekWhenPrepared;
	/**
	 * Package-private so that PlayerEvents can read it on each tick.
	 */
	int bufferPercent;

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The holder is stored in surfaceCreated; until then the player has no display.
		getHolder().addCallback(this);
	}

	/** The controller drives this view once it has an address (till then its play asks the screen for one). */
	public void setMediaController(PlayerEvents controller) {
		this.controller = controller;
		// Without an address the controller is only stored; setVideoPath attaches it later.
		if (controller != null && path != null) {
			controller.attach(this);
		}
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void setVideoPath(String path) {
		// Releasing first resets prepared, paused and the buffer percent; the pending seek and
		// start are cleared on the next lines.
		releasePlayer();
		this.path = path;
		seekWhenPrepared = 0;
		startWhenPrepared = false;
		// A null path leaves the view released, and the controller is not told.
		if (path == null) {
			return;
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// The controller is attached and set to PreparePlay before prepareAsync starts, so
		// onPrepared always finds it ready.
		if (controller != null) {
			controller.attach(this);
			controller.openVideo(path);
		}
		try {
			mediaPlayer.setDataSource(path);
			// Without a surface yet, surfaceCreated attaches the display later.
			if (holder != null) {
				mediaPlayer.setDisplay(holder);
			}
			mediaPlayer.prepareAsync();
			preparing = true;
		} catch (Exception e) {
			// A failure in setDataSource or prepareAsync takes the same path as a player error.
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public String getVideoPath() {
		return path;
	}

	public void start() {
		if (prepared) {
			mediaPlayer.start();
			paused = false;
			if (controller != null) {
				controller.started();
			}
		} else {
			startWhenPrepared = true;
		}
	}

	public void pause() {
		startWhenPrepared = false;
		// Pausing a player that is not playing changes nothing and tells the controller nothing.
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			paused = true;
			if (controller != null) {
				controller.paused();
			}
		}
	}

	public void seekTo(int msec) {
		if (prepared) {
			mediaPlayer.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	public void stopPlayback() {
		releasePlayer();
		if (controller != null) {
			controller.stopped();
		}
	}

	/**
	 * Stops and forgets the address; the view can take a new one.
	 */
	public void release() {
		stopPlayback();
		path = null;
	}

	public boolean isPlaying() {
		// False before preparation, so mediaPlayer is never touched while it is null or preparing.
		return prepared && mediaPlayer.isPlaying();
	}

	public boolean isPaused() {
		return prepared && paused;
	}

	public boolean isPreparing() {
		return preparing;
	}

	public int getDuration() {
		return prepared ? mediaPlayer.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
		preparing = false;
		paused = false;
		bufferPercent = 0;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		preparing = false;
		// The stored seek runs before the controller's prepared hook and before any deferred
		// start.
		if (seekWhenPrepared > 0) {
			mp.seekTo(seekWhenPrepared);
		}
		if (controller != null) {
			controller.prepared();
		}
		// A start asked for during preparation runs now, which makes the controller see prepared
		// and then started.
		if (startWhenPrepared) {
			start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (controller != null) {
			controller.completed();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		preparing = false;
		if (controller != null) {
			controller.failed();
		}
		if (errorListener != null) {
			errorListener.onError(mp, what, extra);
		}
		// Returning true marks the error handled, so the MediaPlayer does not call onCompletion
		// afterwards.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (controller != null) {
			// Only the buffering start and end infos are passed on; the reason given to the
			// controller is the info's extra value.
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				controller.bufferingStarted(extra);
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				controller.bufferingEnded();
			}
		}
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		bufferPercent = percent;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
		// The player is detached from the surface that is going away; surfaceCreated attaches it
		// again to the next one.
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}
}
