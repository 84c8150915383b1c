/*
 * Camera preview view that adds no behavior of its own to BaseCameraPreview. Both constructors and
 * all four overrides pass their arguments straight to the superclass, so any change to preview or
 * surface handling belongs there.
 */
package com.telmebex.yzbsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.telmebex.streamer.BaseCameraPreview;
import com.telmebex.streamer.Streamer;
import com.telmebex.streamer.config.StreamConfig;

public class YZBCameraPreview extends BaseCameraPreview implements SurfaceHolder.Callback{

	/**
	 * Layout inflation calls this form.
	 */
	public YZBCameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * For building the view in code with a stream config and a streamer already in hand.
	 */
	public YZBCameraPreview(Context context, StreamConfig streamConfig,Streamer streamer){
		super(context,streamConfig,streamer);
	}
	
	@Override
	public void setup(StreamConfig sc, Streamer streamer){
		super.setup(sc,streamer);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		super.surfaceChanged(holder, format, width, height);
	}
	
}
