package tv.galsania.edu.art.activity;

import android.content.DialogInterface;

/**
 * Leaves the payment-success screen once the user confirms giving up the upload.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    private final PaySuccessActivity activity;

    ExitDialogListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.supportFinishAfterTransition();
    }
}
