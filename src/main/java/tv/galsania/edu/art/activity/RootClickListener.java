package tv.galsania.edu.art.activity;

import android.view.View;

/**
 * A tap outside the reply box closes the reply screen.
 */
final class RootClickListener implements View.OnClickListener {
    private final SendReplyActivity activity;

    RootClickListener(SendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
