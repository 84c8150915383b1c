/*
 * Result handler for the message screen's requests: success, empty and error results all lead to
 * the same updateLoadingState call, with no toast or other handling for any outcome, and the error
 * text is ignored.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class MessageRequestListener extends OnResultListener {
    final PersonalMessageActivity activity;

    MessageRequestListener(PersonalMessageActivity personalMessageActivity) {
        super();
        activity = personalMessageActivity;
    }

    @Override
    public final void onEmpty() {
        activity.updateLoadingState();
    }

    @Override
    public final void onError(StatefulRequest statefulrequest, String s) {
        activity.updateLoadingState();
    }

    @Override
    public final void onSuccess(StatefulRequest statefulrequest) {
        activity.updateLoadingState();
    }
}
