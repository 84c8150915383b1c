/*
 * Sets the SectionLayout's locked flag while a view property animation runs, and clears it when
 * the animation ends or is cancelled.
 */
package tv.galsania.edu.art.widget;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

/**
 * Locks the section layout's gestures while a section snaps into place.
 */
final class SectionAnimatorListener implements ViewPropertyAnimatorListener {
    final SectionLayout layout;

    SectionAnimatorListener(SectionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(View view) {
        layout.locked = true;
    }

    @Override
    public void onAnimationEnd(View view) {
        layout.locked = false;
    }

    @Override
    public void onAnimationCancel(View view) {
        // Cancel clears the flag too, or an interrupted snap would leave the layout locked.
        layout.locked = false;
    }
}
