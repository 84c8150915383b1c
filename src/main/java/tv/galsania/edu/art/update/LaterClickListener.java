/*
 * Closes the update prompt without downloading; nothing is recorded, so the next check prompts
 * again.
 */
package tv.galsania.edu.art.update;

import android.app.Dialog;
import android.view.View;

final class LaterClickListener implements View.OnClickListener {
    final UpdateChecker owner;
    private final Dialog dialog;

    LaterClickListener(UpdateChecker owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
