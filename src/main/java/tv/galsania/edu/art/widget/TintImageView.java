/*
 * Tints its image with a color picked from a ColorStateList by the current drawable state, such as
 * pressed or selected. It reapplies that color as a color filter whenever the state changes. The
 * list comes from the view's styled attributes or from the setters.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import tv.galsania.edu.art.R;

public class TintImageView extends ImageView {
    private ColorStateList tintList;

    public TintImageView(Context context) {
        this(context, null);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TintImageView);
        // Reads index 0 of the TintImageView styleable; when it is absent the list is null and no
        // tint is applied.
        tintList = ta.getColorStateList(0);
        ta.recycle();
    }

    public void setTintColor(ColorStateList list) {
        tintList = list;
        // Falls back to color 0 when no state in the list matches.
        setColorFilter(tintList.getColorForState(getDrawableState(), 0));
        invalidate();
    }

    public void setTintColor(int color) {
        setTintColor(ColorStateList.valueOf(color));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (tintList != null) {
            setColorFilter(tintList.getColorForState(getDrawableState(), 0));
            invalidate();
        }
    }
}
