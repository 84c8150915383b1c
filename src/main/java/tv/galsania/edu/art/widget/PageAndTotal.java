package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Page indicator of the personal centre's grids: shows the current page (counted from 1) over the
 * page count, and nothing while there are no pages.
 */
public class PageAndTotal extends TextView {

	public PageAndTotal(Context context) {
		super(context);
	}

	public PageAndTotal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param page the current page, counted from 0
	 * @param total the number of pages
	 */
	public void setPageInfo(int page, int total) {
		setText(total > 0 ? (page + 1) + "/" + total : "");
	}
}
