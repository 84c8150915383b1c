/*
 * Animates COUNT dots that drift and pulse while running. start() sets the flag and invalidates;
 * each onDraw places the dots on the first draw with a nonzero size, steps every dot with
 * wrap-around, and posts the next frame, so stop() ends the loop at the next draw. The excluded
 * view, if visible, is mapped into this view's coordinates each frame, and dots inside it are
 * skipped.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Fireflies drifting over a detail screen while its main area has focus: small glowing dots that
 * wander and pulse, left out where they would cover the excluded view.
 */
public class FireFlyView extends View {

	private static final int COUNT = 24;

	private final float[] x = new float[COUNT];
	private final float[] y = new float[COUNT];
	private final float[] dx = new float[COUNT];
	private final float[] dy = new float[COUNT];
	private final float[] phase = new float[COUNT];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private final Rect excludeRect = new Rect();
	private View exclude;
	private boolean running;
	private boolean placed;

	public FireFlyView(Context context) {
		super(context);
		paint.setColor(0xfffff59d);
	}

	public FireFlyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xfffff59d);
	}

	/**
	 * No firefly is drawn over this view.
	 */
	public void setExclude(View view) {
		exclude = view;
	}

	public void start() {
		running = true;
		invalidate();
	}

	public void stop() {
		running = false;
	}

	private void place() {
		for (int i = 0; i < COUNT; i++) {
			x[i] = random.nextFloat() * getWidth();
			y[i] = random.nextFloat() * getHeight();
			dx[i] = random.nextFloat() * 2 - 1;
			dy[i] = random.nextFloat() * 2 - 1;
			// A random start within one cycle keeps the dots pulsing out of step.
			phase[i] = random.nextFloat() * 6.28f;
		}
		placed = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A zero size would make the wrap-around modulo yield NaN positions.
		if (!running || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		if (!placed) {
			place();
		}
		excludeRect.setEmpty();
		if (exclude != null && exclude.getVisibility() == VISIBLE) {
			int[] self = new int[2];
			int[] other = new int[2];
			getLocationInWindow(self);
			exclude.getLocationInWindow(other);
			excludeRect.set(other[0] - self[0], other[1] - self[1], other[0] - self[0] + exclude.getWidth(),
					other[1] - self[1] + exclude.getHeight());
		}
		for (int i = 0; i < COUNT; i++) {
			// Adding the width first keeps a negative step non-negative: x 0.5, dx -0.8 and width
			// 100 give 99.7.
			x[i] = (x[i] + dx[i] + getWidth()) % getWidth();
			y[i] = (y[i] + dy[i] + getHeight()) % getHeight();
			phase[i] += 0.05f;
			if (!excludeRect.contains((int) x[i], (int) y[i])) {
				// Alpha swings from 1 to 255 with the sine.
				paint.setAlpha((int) (128 + 127 * Math.sin(phase[i])));
				canvas.drawCircle(x[i], y[i], 3, paint);
			}
		}
		postInvalidateOnAnimation();
	}
}
