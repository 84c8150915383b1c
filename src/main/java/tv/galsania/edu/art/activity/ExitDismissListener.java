/*
 * When a ChoiceDialog is dismissed after confirmation, clears the shared StructCache and finishes
 * MainActivity. Any other dismissal leaves the activity running.
 */
package tv.galsania.edu.art.activity;

import android.content.DialogInterface;

import tv.galsania.edu.art.dialog.ChoiceDialog;
import tv.galsania.edu.art.util.StructCache;

final class ExitDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    ExitDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (((ChoiceDialog)dialog).isConfirmed()) {
            StructCache.getInstance().reset();
            activity.finish();
        }
    }
}
