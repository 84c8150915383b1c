/*
 * Replaces the update prompt with a non-cancelable progress dialog and starts DownloadThread. It
 * assigns owner.progressBar and owner.progressDialog before starting the thread, which reads the
 * bar's maximum and dismisses the dialog when it finishes.
 */
package tv.galsania.edu.art.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import tv.galsania.edu.art.R;

final class UpgradeClickListener implements View.OnClickListener {
    final UpdateChecker owner;

    private final Dialog dialog;

    UpgradeClickListener(UpdateChecker owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT < 11)
            builder = new AlertDialog.Builder(owner.activity);
        else
            builder = new AlertDialog.Builder(owner.activity, R.style.FullHeightDialog);
        builder.setTitle(R.string.download_tip);
        builder.setCancelable(false);
        View root = LayoutInflater.from(owner.activity).inflate(R.layout.progressdialog, null);
        owner.progressBar = (ProgressBar) root.findViewById(R.id.progress);
        builder.setView(root);
        // Forced updates get no background or cancel button, so the dialog stays until the
        // download ends.
        if (!owner.isForceUpdate()) {
            builder.setPositiveButton(R.string.background, new BackgroundClickListener(owner));
            builder.setNegativeButton(R.string.update_cancel, new CancelClickListener(owner));
        }
        owner.progressDialog = builder.create();
        owner.progressDialog.show();
        new DownloadThread(owner).start();
    }
}
