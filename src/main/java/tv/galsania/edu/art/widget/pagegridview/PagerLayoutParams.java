/*
 * Per-child layout data for VerticalViewPager: public gravity and decor flag, plus package-visible
 * position, needsMeasure, childIndex and widthFactor fields.
 */
package tv.galsania.edu.art.widget.pagegridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    
    public int gravity;
    public boolean isDecor;
    int position;
    boolean needsMeasure;
    int childIndex;
    float widthFactor = 0.f;

    public PagerLayoutParams() {
        // Defaults to filling the parent in both directions.
        super(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, VerticalViewPager.LAYOUT_ATTRS);
        // Reads gravity from the first LAYOUT_ATTRS entry, TOP (48) when unset, then recycles the
        // array as TypedArray requires.
        gravity = a.getInteger(0, 48/*Gravity.TOP*/);
        a.recycle();
    }
}
