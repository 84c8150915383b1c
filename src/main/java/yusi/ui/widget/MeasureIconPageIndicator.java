package yusi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import scrollviewpager.indicator.CirclePageIndicator;

/**
 * Page dots under the icon pager of a find-class page: one dot per page, the current one filled.
 */
public class MeasureIconPageIndicator extends CirclePageIndicator {

    public MeasureIconPageIndicator(Context context) {
        super(context);
    }

    public MeasureIconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
