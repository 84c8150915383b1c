/*
 * ProfileItem used as a passive display: after the full ProfileItem setup, the constructor turns
 * off focus and removes the background and padding.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PersonalProfileItem extends ProfileItem {

    public PersonalProfileItem(Context context) {
        this(context, null);
    }

    public PersonalProfileItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalProfileItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(false);
        setBackgroundDrawable(null);
        setPadding(0, 0, 0, 0);
    }

}
