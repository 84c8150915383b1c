/*
 * Result listener for the course player that tells the url request apart by identity and purchases
 * by the StructBuy type; other requests are ignored.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;
import tv.galsania.edu.art.struct.impl.StructBuy;

final class PlayerCallback extends OnResultListener {
    final CoursePlayerActivity activity;

    PlayerCallback(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(StatefulRequest request) {
        // A loaded url is acted on one second later through delayedRunnable rather than at once.
        if (request == this.activity.urlRequest) {
            this.activity.handler.postDelayed(this.activity.delayedRunnable, 1000L);
        } else if (request instanceof StructBuy) {
            // After a purchase the part held in pendingKey and pendingIndex is played.
            this.activity.onPurchaseSuccess();
            this.activity.playPart(this.activity.pendingKey, this.activity.pendingIndex);
        }
    }

    @Override
    public final void onError(StatefulRequest request, String errorhint) {
        if (request == this.activity.urlRequest) {
            // A failed url request is reset before reloadPart so it can be sent again.
            this.activity.urlRequest.reset();
            this.activity.reloadPart();
        }
    }
}
