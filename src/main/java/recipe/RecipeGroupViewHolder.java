/*
 * View holder for a RecipeGroup header row that shows the group title and turns an arrow icon to
 * show expansion. The library calls setExpanded to set the arrow's resting angle and
 * onExpansionToggled to animate it. Both steps run only on API 11 and above, where
 * View.setRotation exists.
 */
package recipe;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import yusi.R;

public class RecipeGroupViewHolder extends ParentViewHolder {

    /**
     * Arrow angles in degrees, 0 for collapsed and 180 for expanded.
     */
    private static final float COLLAPSED_ROTATION = 0f;
    private static final float EXPANDED_ROTATION = 180f;

    private final ImageView arrowView;
    private TextView titleView;

    public RecipeGroupViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView)itemView.findViewById(R.id.recipe_textview);
        arrowView = (ImageView) itemView.findViewById(R.id.arrow_expand_imageview);
    }

    public void bind(RecipeGroup genre) {
        titleView.setText(genre.title);
    }

    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean animated) {
        // The flag picks the resting angle: true turns the arrow to 180 degrees, false to 0.
        super.setExpanded(animated);

        if (Build.VERSION.SDK_INT >= 11) {
            if (animated) {
                arrowView.setRotation(EXPANDED_ROTATION);
            } else {
                arrowView.setRotation(COLLAPSED_ROTATION);
            }
        }
    }

    @Override
    public void onExpansionToggled(boolean animated) {
        super.onExpansionToggled(animated);

        if (Build.VERSION.SDK_INT >= 11) {
            RotateAnimation rotateAnimation;
            if (animated) {

                // Spins from 180 down to 0 around the arrow's centre, half its width and half its
                // height.
                rotateAnimation = new RotateAnimation(EXPANDED_ROTATION, COLLAPSED_ROTATION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

            } else {
                // Spins from -180 to 0, the same half turn in the other direction.
                rotateAnimation = new RotateAnimation(-1 * EXPANDED_ROTATION, COLLAPSED_ROTATION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            }
            // Runs 200 ms, and fillAfter keeps the last frame instead of snapping back to the
            // start angle.
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            arrowView.startAnimation(rotateAnimation);
        }
    }
}
