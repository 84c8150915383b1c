/*
 * Closes the reply screen it holds when the keyboard layout reports STATE_RESTORE, taken as the
 * keyboard going away; any other state leaves the screen open.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.widget.BarrageLayout;

/**
 * The reply screen closes when the keyboard goes away.
 */
final class KeyboardListener implements BarrageLayout.KeyboardListener {
    private final SendReplyActivity activity;

    KeyboardListener(SendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardState(int state) {
        if (state == BarrageLayout.STATE_RESTORE) {
            activity.finish();
        }
    }
}
