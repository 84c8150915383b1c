/*
 * Maps animation progress t to (t - 1)^5 + 1, rising fast then easing into 1; for example, 0.5
 * gives 0.96875.
 */
package tv.galsania.edu.art.widget.pagegridview;

import android.view.animation.Interpolator;

final class EaseOutInterpolator implements Interpolator {
        
    @Override
    public final float getInterpolation(float v) {
        v -= 1.0f;
        return v * (v * v * v * v) + 1.0f;
    }
    
}
