package tv.galsania.edu.art.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import tv.galsania.edu.art.R;

public class PlayerSeekBar extends SeekBar {
	private int points[];
	Paint paint = new Paint();

	public PlayerSeekBar(Context context) {
		this(context, null);
	}

	public PlayerSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setColor(0xffffffff);
		paint.setAntiAlias(true);
	}

	public void setPoints(int[] p) {
		this.points = p;
		this.invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (points == null) {
			return;
		}
		int h = getHeight();
		int sum = getWidth() - getPaddingLeft() - getPaddingRight();
		int radius = getResources().getDimensionPixelOffset(R.dimen.gap_tiny);
		for (int i = 0; i < points.length; ++i) {
			canvas.drawCircle(radius + getPaddingLeft() + points[i] * sum / getMax(), h / 2, radius, paint);
		}
	}
}
