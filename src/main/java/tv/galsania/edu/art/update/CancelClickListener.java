/*
 * Closes the progress dialog and sets cancelled, which DownloadThread checks after each written
 * chunk to stop the download loop.
 */
package tv.galsania.edu.art.update;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker owner;

    CancelClickListener(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.cancelled = true;
    }
}
