/*
 * Pay callback for the course player: dismissing the payment dialog closes the player, while a
 * completed payment records the purchase and plays the pending part.
 */
package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.dialog.PayCallback;
import tv.galsania.edu.art.struct.impl.StructQueryOrder;

final class PlayerOrderCallback implements PayCallback {
    final CoursePlayerActivity activity;

    PlayerOrderCallback(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismissed() {
        this.activity.finish();
    }

    @Override
    public final void onPaid(StructQueryOrder structQueryOrder) {
        this.activity.onPurchaseSuccess();
        this.activity.playPart(this.activity.pendingKey, this.activity.pendingIndex);
    }
}
