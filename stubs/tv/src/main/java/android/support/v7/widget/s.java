package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the renamed support GridLayout: a(start[, size]) is spec(start[, size]); children
 * added with the renamed layout params (aj) get their specs handed on. Hands on to the real
 * gridlayout-v7.
 */
public class s extends GridLayout {
	public s(Context context) {
		super(context);
	}

	public s(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public s(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static Spec a(int start) {
		return spec(start);
	}

	public static Spec a(int start, int size) {
		return spec(start, size);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (params instanceof aj) {
			aj renamed = (aj) params;
			renamed.rowSpec = renamed.a;
			renamed.columnSpec = renamed.b;
		}
		super.addView(child, index, params);
	}
}
