package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;

import tv.galsania.edu.art.R;

/**
 * A course card of the scroller lists (newest, limited, enrolment).
 */
public class ItemView extends BaseHomeItem {

	public ItemView(Context context) {
		this(context, null);
	}

	public ItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_home;
	}

	/** The course (the program) the card opens. */
	public void setProgram(String tvid, String name) {
		setCourse(tvid, name);
	}
}
