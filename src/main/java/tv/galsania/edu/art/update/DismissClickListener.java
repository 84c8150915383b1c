/*
 * Closes the install prompt without installing; the saved package stays recorded, so the next
 * check offers it again.
 */
package tv.galsania.edu.art.update;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker owner;

    DismissClickListener(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
