/*
 * Settings screen: it shows the app version and the combined size of two image cache folders,
 * flips the auto-play and push switches, clears those caches after a confirmation dialog, and logs
 * the user out. Switch states are read from AppSettings in onCreate and drawn in onResume. Logout
 * is asynchronous: logout() starts RequestLogout and onResult handles the answer, so the listener
 * added in onCreate stays registered until onDestroy removes it.
 */
package yusi.ui.impl.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestLogout;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;
import yusi.live.im.ImLoginClient;
import yusi.update.UpdateManager;
import media.util.AppSettings;
import media.util.ImageFileUtils;
import media.util.LoginUtil;
import media.util.StorageDirs;

public class SettingActivity extends BaseActivity implements BaseRequest.ResultListener {

    /**
     * Local copies of the switch states; they start false and are overwritten from AppSettings in
     * onCreate, before onResume draws them.
     */
    boolean autoPlay = false;
    boolean pushEnabled = false;
    RequestLogout logoutRequest = new RequestLogout();
    ImLoginClient imSession = new ImLoginClient();

    @BindView(R.id.down_num)
    TextView mRoom;

    @BindView(R.id.wait)
    LoadingProgress mWait;

    @BindView(R.id.version)
    TextView mVersion;

    @BindView(R.id.is_auto_play)
    ImageView auto_play_img;

    @BindView(R.id.is_push_msg)
    ImageView is_push_img;

    @BindView(R.id.btn_logout)
    Button btn_logout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleRes(R.string.set_title);

        // The listener is attached before any click can call execute(), so no logout result is
        // missed.
        logoutRequest.addListener(this);
        // INVISIBLE hides the button but keeps its layout space, so a guest has no logout action.
        if (LoginUtil.isNotLoggedIn()) {
            btn_logout.setVisibility(View.INVISIBLE);
        }

        // Calling run() directly executes the task synchronously on the current thread, so the
        // cache size is computed and written into mRoom before onCreate returns.
        new Thread(cacheSizeTask).run();

        autoPlay = AppSettings.isAutoPlay();
        pushEnabled = AppSettings.isNotifyEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the package lookup fails, getVersionName returns an empty string and only the prefix
        // is shown.
        mVersion.setText("版本" + getVersionName());
        this.auto_play_img.setImageResource(autoPlay ? R.drawable.ic_open_btn : R.drawable.ic_close_btn);
        this.is_push_img.setImageResource(pushEnabled ? R.drawable.ic_open_btn : R.drawable.ic_close_btn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logoutRequest.removeListener(this);
    }

    private String getVersionName() {
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each click inverts the flag, redraws the icon and writes the new value through AppSettings,
     * so onCreate reads it back the next time this screen opens.
     */
    @OnClick(R.id.is_auto_play)
    public void click_play() {
        autoPlay = !autoPlay;
        this.auto_play_img.setImageResource(autoPlay ? R.drawable.ic_open_btn : R.drawable.ic_close_btn);
        AppSettings.setAutoPlay(autoPlay);
    }

    @OnClick(R.id.is_push_msg)
    public void click_push_msg() {

        pushEnabled = !pushEnabled;
        this.is_push_img.setImageResource(pushEnabled ? R.drawable.ic_open_btn : R.drawable.ic_close_btn);
        AppSettings.setNotifyEnabled(pushEnabled);
    }

    @OnClick(R.id.btn_logout)
    public void logout() {
        // The wait indicator stays up until onResult dismisses it, whatever the outcome.
        logoutRequest.load();
        mWait.show();
    }

    @OnClick(R.id.clear_down)
    public void clear() {
        // 清空缓存
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要清空所有缓存的内容吗？");
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // As in onCreate, run() executes the deletion on the current thread, and it
                // finishes before the dialog is dismissed.
                new Thread(clearCacheTask).run();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @OnClick(R.id.check_update)
    public void check_update() {
        UpdateManager.checkUpdate(this, false);
    }

    /**
     * One handler serves both entries; the view id picks which screen opens, and any other id does
     * nothing.
     */
    @OnClick({R.id.about, R.id.declare})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.declare:
                startActivity(new Intent(this, DeclareActivity.class));
                break;
        }
    }

    /**
     * Deletes both cache folders, then recomputes the size with getCacheSize so the label shows
     * what remains, and confirms with a toast. mRoom is checked for null because unbinding the
     * views sets it to null.
     */
    Runnable clearCacheTask = new Runnable() {
        @Override
        public void run() {
            File imagePath = new File(getApplicationContext().getCacheDir(), "picasso-cache");
            File imagePath2 = StorageDirs.getStorageDir(SettingActivity.this, "", true);
            ImageFileUtils.delete(imagePath);
            ImageFileUtils.delete(imagePath2);
            String cacheinfo = getCacheSize();
            if (mRoom != null)
                mRoom.setText(cacheinfo);
            Toast.makeText(getApplicationContext(), R.string.set_clear_ok, Toast.LENGTH_SHORT).show();
        }
    };

    Runnable cacheSizeTask = new Runnable() {

        @Override
        public void run() {
            String cacheinfo = SettingActivity.this.getCacheSize();
            if (mRoom != null)
                mRoom.setText(cacheinfo);
        }
    };

    /**
     * Sums the folder sizes of the same two locations that clearCacheTask deletes, then formats
     * the total. Because both use the same two locations, the label drops after clearing.
     */
    private String getCacheSize() {
        File imagePath = new File(getApplicationContext().getCacheDir(), "picasso-cache");
        long size = ImageFileUtils.getFolderSize(imagePath);
        File imagePath2 = StorageDirs.getStorageDir(this, "", true);
        size += ImageFileUtils.getFolderSize(imagePath2);
        return ImageFileUtils.formatSize(size);
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode result, String message) {
        mWait.dismiss();
        // On success the IM session is also closed and the caller receives RESULT_OK with the
        // extra action=logout before this screen finishes. On failure the request's message is
        // shown and the screen stays open.
        if (BaseRequest.ResultCode.Success == result) {
            imSession.logout();
            btn_logout.setVisibility(View.INVISIBLE);
            StatisticHelper.logout(this);
            Toast.makeText(this, R.string.user_logout_success, Toast.LENGTH_SHORT).show();
            Intent data = new Intent();
            data.putExtra("action", "logout");
            setResult(RESULT_OK, data);
            finish();
        } else
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
