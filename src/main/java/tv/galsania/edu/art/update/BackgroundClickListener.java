/*
 * Hides the download progress dialog and sets inBackground, so UpdateHandler mirrors progress into
 * a notification while DownloadThread keeps downloading.
 */
package tv.galsania.edu.art.update;

import android.content.DialogInterface;

final class BackgroundClickListener implements DialogInterface.OnClickListener {
    final UpdateChecker owner;

    BackgroundClickListener(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.inBackground = true;
    }
}
