/*
 * Video view that passes each of its four constructors unchanged to BaseVideoView, so all playback
 * behavior comes from that superclass.
 */
package com.telmebex.yzbsdk;

import android.content.Context;
import android.util.AttributeSet;

import com.telmebex.player.media.video.widget.view.BaseVideoView;

public class YZBVideoView extends BaseVideoView {

	public YZBVideoView(Context context) {
		super(context);
	}

	/**
	 * Layout inflation calls this form.
	 */
	public YZBVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YZBVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public YZBVideoView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

}
