/*
 * Builds a startup animation view by inflating a layout and looking up a logo, a fade layer, an
 * animation layer, a final layer and eleven frame layers. It decodes the logo and the white
 * background bitmaps, then posts a StartAnimTask 800 ms later. startFrameAnimation plays
 * animView's frame animation once while fading fadeView in, then posts cycleRunnable after the
 * estimated play time. stop() cancels the posted runnables, the view animations and the wait
 * thread; release() afterwards recycles every layer's bitmap.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import tv.galsania.edu.art.R;

public class StartAnimWidget extends RelativeLayout {

	private final static String TAG = StartAnimWidget.class.getName();

	/**
	 * 启动logo
	 */
	private ImageView logoView;

	/**
	 * 依次隐藏的帧图层
	 */
	ImageView[] frameViews;

	ImageView finalView;

	/**
	 * 淡入的过渡图层
	 */
	ImageView fadeView;

	/**
	 * 播放帧动画（AnimationDrawable）的图层
	 */
	ImageView animView;

	/**
	 * 是否仍在运行，stop() 后为 false
	 */
	boolean running = true;

	public StartAnimWidget(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public StartAnimWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	/** 帧动画播放完后执行 */
	Runnable cycleRunnable = new RestartAnimTask(this);
	/**
	 * These field initializers run after the RelativeLayout constructor and before init(), so
	 * every task exists before anything is posted. stop() removes them by these same references,
	 * and waitThread is only created here, not started.
	 */
	Runnable fadeRunnable = new FadeOutTask(this);
	Runnable endRunnable = new FadeInTask(this);
	Runnable startRunnable = new ClearFrameTask(this);
	Thread waitThread = new WaitThread(this);
	/** 每个帧图层对应的任务 */
	FrameHideTask[] frameTasks;

	/**
	 * The drawable is detached before its bitmap is recycled, so the view no longer points at a
	 * dead bitmap. Only a BitmapDrawable whose bitmap is not yet recycled is recycled; any other
	 * drawable is just detached.
	 */
	private static void recycleImage(ImageView iv) {
		Drawable drawable = iv.getDrawable();
		iv.setImageDrawable(null);

		if (drawable != null && drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	private void init() {
		View v = inflate(getContext(), R.layout.start_animation_view, this);

		logoView = (ImageView) v.findViewById(R.id.welcome_image);
		fadeView = (ImageView) v.findViewById(R.id.start_pure_background_view);
		animView = (ImageView) v.findViewById(R.id.start_animation_view);
		finalView = (ImageView) v.findViewById(R.id.start_animation_final);
		// The size 11 matches the eleven lookups below, and frameTasks takes its length from this
		// array.
		frameViews = new ImageView[11];

		int i = 0;
		frameViews[i++] = (ImageView) v.findViewById(R.id.start_animation_00);
		frameViews[i++] = (ImageView) v.findViewById(R.id.start_animation_01);
		frameViews[i++] = (ImageView) v.findViewById(R.id.start_animation_02);
		frameViews[i++] = (ImageView) v.findViewById(R.id.start_animation_03);
		frameViews[i++] = (ImageView) v.findViewById(R.id.start_animation_04);

		frameViews[i++] = (ImageView) v.findViewById(R.id.start_animation_10);
		frameViews[i++] = (ImageView) v.findViewById(R.id.start_animation_11);
		frameViews[i++] = (ImageView) v.findViewById(R.id.start_animation_12);
		frameViews[i++] = (ImageView) v.findViewById(R.id.start_animation_13);
		frameViews[i++] = (ImageView) v.findViewById(R.id.start_animation_14);
		frameViews[i++] = (ImageView) v.findViewById(R.id.start_animation_20);

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;

			InputStream is = getResources().openRawResource(
					R.drawable.welcome_image);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			logoView.setImageBitmap(bitmap);
			// Only close() throws IOException here, so a failed close skips loading the background
			// image.
			is.close();

			is = getResources().openRawResource(
					R.drawable.start_pure_background_white);
			bitmap = BitmapFactory.decodeStream(is, null, options);
			fadeView.setImageBitmap(bitmap);
			// The fade layer starts fully transparent, ready to be faded in by
			// startFrameAnimation.
			fadeView.setAlpha(0.0f);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		frameTasks = new FrameHideTask[frameViews.length];
		for (i = 0; i < frameViews.length; ++i) {
			// Each task gets its index into frameViews, which lets stop() cancel task i together
			// with layer i.
			frameTasks[i] = new FrameHideTask(this, i);
		}

		// 延后开始动画
		postDelayed(new StartAnimTask(this), 800);
	}

	/** 播放帧动画并淡入过渡图层，动画播放完后执行 cycleRunnable */
	static void startFrameAnimation(StartAnimWidget saw) {
		// The layout must give animView an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable drawable = (AnimationDrawable) saw.animView.getDrawable();
		drawable.setOneShot(true);
		drawable.start();
		saw.fadeView.setAlpha(0.0f);
		saw.fadeView.animate().alpha(1.0f).setDuration(720).start();
		int duration = drawable.getDuration(0);
		// Assumes every frame lasts as long as the first: for example, 20 frames of 40 ms post
		// cycleRunnable after 800 ms.
		int total = drawable.getNumberOfFrames() * duration;
		saw.postDelayed(saw.cycleRunnable, total);
	}

	public final void stop() {
		running = false;

		if (waitThread.isAlive()) {
			waitThread.interrupt();
		}

		// Removing each pending runnable stops the sequence at whatever step it has reached. Every
		// frame layer is then made invisible.
		removeCallbacks(startRunnable);
		removeCallbacks(cycleRunnable);
		removeCallbacks(fadeRunnable);
		finalView.animate().cancel();
		removeCallbacks(endRunnable);

		for (int i = 0; i < frameTasks.length; ++i) {
			removeCallbacks(frameTasks[i]);
			frameViews[i].animate().cancel();
			frameViews[i].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * This does not call stop(), so call stop() first. The loop bound is frameTasks.length, which
	 * equals frameViews.length.
	 */
	public final void release() {
		for (int i = 0; i < frameTasks.length; ++i) {
			recycleImage(frameViews[i]);
		}
		recycleImage(logoView);
		recycleImage(animView);
		recycleImage(fadeView);
		recycleImage(finalView);

		Log.v(TAG, "bitmap recycled");
		System.gc();
	}
}
