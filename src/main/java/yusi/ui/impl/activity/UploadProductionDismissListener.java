/*
 * Click listener that holds only an AlertDialog and, on each click, passes it with the view to the
 * static UploadProductionActivity.lambda$createWorksDialog$8, so no activity instance is kept.
 */
package yusi.ui.impl.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class UploadProductionDismissListener implements View.OnClickListener {
  private final AlertDialog dialog;

  private UploadProductionDismissListener(AlertDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(AlertDialog dialog) {
    return new UploadProductionDismissListener(dialog);
  }

  @Override public void onClick(View view) {
    UploadProductionActivity.lambda$createWorksDialog$8(dialog, view);
  }
}
