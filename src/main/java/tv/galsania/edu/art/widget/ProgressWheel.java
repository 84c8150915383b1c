/*
 * Draws a ring, a bar arc on it and centred text; every setter changes state and calls
 * refreshDisplay, which only invalidates. In fixed mode the bar starts at the top and sweeps
 * progress degrees clockwise. In spinning mode progress is reused as the bar's start angle and
 * advanced on each draw, and onDraw reposts itself about every 16 ms while visible, so the spin
 * stops once the view is hidden or setProgress clears the flag.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a bar on it: the bar's length is the progress in degrees (0 to 360), or, spinning,
 * a short bar goes round; a text sits in the middle.
 */
public class ProgressWheel extends View {

	private static final int SPIN_LENGTH = 60;
	private static final int SPIN_STEP = 8;

	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	private int progress;
	private boolean spinning;
	private String text = "";

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(3 * density);
		rimPaint.setColor(0x55ffffff);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(3 * density);
		barPaint.setColor(0xff4fc3f7);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(12 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int degrees) {
		spinning = false;
		progress = degrees;
		refreshDisplay();
	}

	public void startSpinning() {
		spinning = true;
		refreshDisplay();
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		refreshDisplay();
	}

	public void reset() {
		progress = 0;
		spinning = false;
		text = "";
		refreshDisplay();
	}

	public void refreshDisplay() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Insetting by the stroke width keeps the whole stroke inside the padded area.
		float inset = barPaint.getStrokeWidth();
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
				getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(bounds, 360, 360, false, rimPaint);
		if (spinning) {
			// Minus 90 moves canvas angle 0 from three o'clock to twelve; progress 90 starts the
			// bar at three o'clock.
			canvas.drawArc(bounds, progress - 90, SPIN_LENGTH, false, barPaint);
			// Advances 8 degrees a frame and wraps at 360: 356 becomes 4.
			progress = (progress + SPIN_STEP) % 360;
			if (getVisibility() == VISIBLE) {
				postInvalidateDelayed(16);
			}
		} else {
			canvas.drawArc(bounds, -90, progress, false, barPaint);
		}
		// Shifting the centre by half of ascent plus descent centres the text vertically.
		float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, getWidth() / 2f, y, textPaint);
	}
}
