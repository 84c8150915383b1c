/*
 * Click listener that keeps an UploadProductionActivity and an AlertDialog and, on each click,
 * passes the dialog and the clicked view to the activity's lambda$createWorksDialog$7. Instances
 * come only from create, since the constructor is private.
 */
package yusi.ui.impl.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class UploadProductionSecondClickListener implements View.OnClickListener {
  private final UploadProductionActivity activity;
  private final AlertDialog dialog;

  private UploadProductionSecondClickListener(UploadProductionActivity activity,
      AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(UploadProductionActivity activity, AlertDialog dialog) {
    return new UploadProductionSecondClickListener(activity, dialog);
  }

  @Override public void onClick(View view) {
    activity.lambda$createWorksDialog$7(dialog, view);
  }
}
