/*
 * A RelativeLayout that acts as a back control: it listens to its own clicks and closes the
 * Activity it was created with.
 */
package yusi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CompatBackButton extends RelativeLayout implements View.OnClickListener {

    public CompatBackButton(Context context) {
        this(context, null);
    }

    public CompatBackButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatBackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupClickListener();
    }

    private void setupClickListener() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // FragmentActivity is checked first since it is also an Activity;
        // supportFinishAfterTransition lets an exit transition run, and a context that is not an
        // Activity makes clicks do nothing.
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).supportFinishAfterTransition();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
