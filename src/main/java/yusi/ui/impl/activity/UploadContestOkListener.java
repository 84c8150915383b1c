/*
 * Click listener that keeps an UploadContestActivity and an AlertDialog and, on each click, passes
 * the dialog and the clicked view to the activity's lambda$createAlertDialog$10. Instances come
 * only from create.
 */
package yusi.ui.impl.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class UploadContestOkListener implements View.OnClickListener {
  private final UploadContestActivity activity;
  private final AlertDialog dialog;

  private UploadContestOkListener(UploadContestActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(UploadContestActivity activity, AlertDialog dialog) {
    return new UploadContestOkListener(activity, dialog);
  }

  @Override public void onClick(View view) {
    activity.lambda$createAlertDialog$10(dialog, view);
  }
}
