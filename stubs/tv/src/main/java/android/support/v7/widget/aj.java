package android.support.v7.widget;

import android.view.ViewGroup;

/**
 * Stand-in for the renamed support GridLayout.LayoutParams: a is the row spec, b the column spec
 * (handed on when s adds the child).
 */
public class aj extends GridLayout.LayoutParams {
	public GridLayout.Spec a = rowSpec;
	public GridLayout.Spec b = columnSpec;

	public aj(ViewGroup.MarginLayoutParams params) {
		super(params);
	}
}
