package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

/**
 * Sends the typed reply to the screen that asked for it (named by its "tag" and, where given, its
 * "extra" bundle) and closes; a blank reply is ignored.
 */
final class SendClickListener implements View.OnClickListener {
    private final SendReplyActivity activity;

    SendClickListener(SendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.mReplyContent.getText().toString();
        if (content.trim().length() == 0) {
            return;
        }
        Bundle extras = activity.getIntent().getBundleExtra("extra");
        String title = activity.getIntent().getStringExtra("tag");
        EventBus.getDefault().post(extras == null ? new SendReplyActivity.ReplyData(title, content)
                : new SendReplyActivity.ReplyData(title, content, extras));
        activity.finish();
    }
}
