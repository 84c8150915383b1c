/*
 * Handles the version-check response by comparing the server version with the installed one. If
 * the server's is newer, it either shows a download prompt or, when a package at least that new
 * was already downloaded and still exists, offers to install it instead. It sets owner.fileName,
 * which DownloadThread and UpdateHandler later use, and hands the owner to the button listeners.
 * When nothing is newer a toast appears only for manual checks, and failed requests are ignored.
 */
package tv.galsania.edu.art.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;

final class CheckCallback extends OnResultListener {
    final UpdateChecker owner;

    /**
     * 构造
     *
     * @param owner 指定此实例归属的UpdateChecker对象
     */
    CheckCallback(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(StatefulRequest req) {
        int currentVersion = UpdateChecker.getVersionCode(owner.activity);
        int fetchVersion;
        // fileName is set before the comparison so it is ready for any download started from the
        // prompt; it has the form <app_name>_<ver_name>.apk.
        owner.fileName = owner.activity.getString(R.string.app_name) + '_' + owner.updater.mBean.data.ver_name + ".apk";
        // version arrives as a string, so a non-numeric value throws NumberFormatException here.
        // Example: fetched 12 against installed 11 opens a dialog; 11 against 11 falls through to
        // the manual-only toast.
        if ((fetchVersion = Integer.valueOf(owner.updater.mBean.data.version)) > currentVersion) {
            AlertDialog.Builder builder;
            AlertDialog dialog;
            // 之前已下载完成的安装包
            SharedPreferences download = owner.activity.getSharedPreferences("update", Context.MODE_PRIVATE);
            // Defaults 1 and null mean no download was recorded; UpdateHandler writes these keys
            // after a completed download.
            int downloadedVersion = download.getInt("version", 1);
            String downloadedName = download.getString("filename", null);
            File downloaded = null;
            // A saved package is reused only when it is at least as new as the fetched version,
            // e.g. stored 12 with fetched 12, and is still a regular file; otherwise the download
            // prompt below is shown.
            if (fetchVersion <= downloadedVersion && downloadedName != null)
                downloaded = new File(owner.downloadDir, downloadedName);
            if (downloaded == null || !downloaded.exists() || !downloaded.isFile()) {
                View root = LayoutInflater.from(owner.activity).inflate(R.layout.updatedialog, null);
                TextView desc = (TextView) root.findViewById(R.id.updatetext);
                Button upgrade = (Button) root.findViewById(R.id.upgrade);
                Button later = (Button) root.findViewById(R.id.later);
                desc.setText(owner.activity.getResources().getString(R.string.update_tip) + "\n" + owner.updater.mBean.data.ver_name + "\n" + owner.updater.mBean.data.ver_desc);
                Dialog upgradeDialog = new Dialog(owner.activity, R.style.FullHeightDialog);
                upgradeDialog.setContentView(root);
                // Not cancelable, so the prompt closes only through its upgrade or later button.
                upgradeDialog.setCancelable(false);
                upgrade.setOnClickListener(new UpgradeClickListener(owner, upgradeDialog));
                // For a forced update the later button is hidden, leaving upgrade as the only way
                // out.
                if (!owner.isForceUpdate()) {
                    later.setOnClickListener(new LaterClickListener(owner, upgradeDialog));
                } else later.setVisibility(View.GONE);
                upgradeDialog.show();
                return;
            }

            // The AlertDialog.Builder constructor that takes a theme exists only from API 11.
            if (Build.VERSION.SDK_INT < 11)
                builder = new AlertDialog.Builder(owner.activity);
            else
                builder = new AlertDialog.Builder(owner.activity, R.style.FullHeightDialog);
            builder.setTitle(R.string.install_tip);
            builder.setMessage(R.string.install_text);
            builder.setCancelable(false);
            // Here later is the positive button and install the negative one; a forced update
            // leaves only install.
            if (!owner.isForceUpdate())
                builder.setPositiveButton(R.string.later, new DismissClickListener(owner));
            // downloadedName from the preferences is passed, not owner.fileName, so the file
            // installed is the one recorded earlier.
            builder.setNegativeButton(R.string.install, new InstallClickListener(owner, downloadedName));

            dialog = builder.create();
            dialog.show();
        } else if (owner.manual) // 若手动检查, 则需要提示用户无更新
            Toast.makeText(owner.activity, R.string.latest_text, Toast.LENGTH_LONG).show();
    }

    /**
     * Failed checks show nothing, even when the check was manual.
     */
    @Override
    public final void onError(StatefulRequest req, String info) {
    }
}
