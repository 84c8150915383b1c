/*
 * A TextView whose measured height becomes the count of wrapped rows times the font's line height.
 * Rows are estimated from the text's full width over the width left after the parent
 * LinearLayout's and its own horizontal padding are taken from viewWidth, which starts at the
 * screen width and can be replaced through setViewWidth.
 */
package yusi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomTextView extends TextView {
	private float viewWidth = 0;

	public CustomTextView(Context context) {
		this(context, null, 0);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		viewWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This constructor reads the screen width through an Activity context; the
		// two-argument constructor reads it from the resources' display metrics instead.
		WindowManager windowManager = ((Activity) context).getWindowManager();
		@SuppressWarnings("deprecation")
		Display display = windowManager.getDefaultDisplay();
		viewWidth = display.getWidth();
	}

	public void setViewWidth(float viewWidth) {
		this.viewWidth = viewWidth;
	}

	private float measureTextHeight(String text) {
		// The parent must be a LinearLayout for these casts to succeed.
		float paddingleft = ((LinearLayout) (CustomTextView.this.getParent())).getPaddingLeft();
		float paddingright = ((LinearLayout) (CustomTextView.this.getParent())).getPaddingRight();
		float availableWidth = viewWidth - paddingleft - paddingright - CustomTextView.this.getPaddingLeft()
				- CustomTextView.this.getPaddingRight();
		float textWidth = CustomTextView.this.getPaint().measureText(text);
		// Example: 1500 px of text over 1000 px gives 2 rows, so a 50 px line height yields 100 px
		// before compound padding; empty text gives 0 rows and only the padding.
		int row = (int) Math.ceil(textWidth / availableWidth);
		float textHeight = CustomTextView.this.getPaint().getFontMetrics().descent
				- CustomTextView.this.getPaint().getFontMetrics().ascent;
		return textHeight * row;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (getLayout() != null) {
			int height = (int) Math.ceil(measureTextHeight(CustomTextView.this.getText().toString()))
					+ this.getCompoundPaddingTop() + this.getCompoundPaddingBottom();
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}
}
