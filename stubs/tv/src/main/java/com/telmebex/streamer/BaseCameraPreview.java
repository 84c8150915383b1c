// Stand-in for the live-video SDK's camera preview (com.telmebex.streamer.BaseCameraPreview): a surface for the camera's
// picture. No camera can be had here, so the surface shows nothing; while it exists the streamer runs, and it pauses
// the streamer when the surface goes.
package com.telmebex.streamer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telmebex.streamer.config.StreamConfig;

public class BaseCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	protected StreamConfig streamConfig;
	protected Streamer streamer;

	public BaseCameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public BaseCameraPreview(Context context, StreamConfig streamConfig, Streamer streamer) {
		super(context);
		getHolder().addCallback(this);
		setup(streamConfig, streamer);
	}

	public void setup(StreamConfig streamConfig, Streamer streamer) {
		this.streamConfig = streamConfig;
		this.streamer = streamer;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (streamer != null) {
			streamer.resume();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (streamer != null) {
			streamer.pause();
		}
	}
}
