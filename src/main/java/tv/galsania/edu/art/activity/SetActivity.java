/*
 * Runs the settings screen. Two switches save the notification and autoplay preferences, and rows
 * open the feedback, agreement and about screens, start an update check or ask to clear the cache.
 * onCreate makes this activity the listener for each control, registers it with the logout
 * request, and starts two threads whose results are posted through mUIHandler. Logout clears the
 * local session, user and student data before sending the request. onResult then dismisses the
 * progress dialog and either returns to MainActivity or shows the error and restores the button.
 */
package tv.galsania.edu.art.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import java.io.File;

import tv.galsania.common.utils.FileUtils;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.notify.NotificationHelper;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructLogout;
import tv.galsania.edu.art.struct.impl.StructStudents;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.update.UpdateChecker;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.SizeFormatter;
import tv.galsania.edu.art.zhibo.LiveStore;

public class SetActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, StructBase2.OnResultListener {

    @Bind(R.id.autoplay_switch)
    CompoundButton mAutoPlaySwitch;
    @Bind(R.id.clear)
    View mClear;
    @Bind(R.id.feedback)
    View mFeedback;
    @Bind(R.id.update)
    View mUpdate;
    @Bind(R.id.declare)
    View mDeclare;
    @Bind(R.id.about)
    View mAbout;
    @Bind(R.id.logout)
    TextView mLogout;
    @Bind(R.id.room)
    TextView mRoom;
    @Bind(R.id.version)
    TextView mVersion;
    @Bind(R.id.notify_switch)
    CompoundButton mNotifySwitch;
    /**
     * Shared singletons; logout resets both of them directly, before the server request is sent.
     */
    StructUserInfo userInfo = StructUserInfo.getInstance();
    StructStudents students = StructStudents.getInstance();
    /**
     * This activity's own logout request; it registers as listener in onCreate and unregisters in
     * onDestroy.
     */
    private StructLogout logoutStruct = new StructLogout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.set_title);
        mClear.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mUpdate.setOnClickListener(this);
        mDeclare.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        // Each switch is checked before its listener is attached, so loading the stored value does
        // not write it back or refresh notifications.
        mNotifySwitch.setChecked(AppSettings.getInstance().isNotifyEnabled());
        mNotifySwitch.setOnCheckedChangeListener(this);
        mAutoPlaySwitch.setChecked(AppSettings.getInstance().isAutoPlay());
        mAutoPlaySwitch.setOnCheckedChangeListener(this);
        // INVISIBLE hides the logout button while keeping its space in the layout.
        mLogout.setVisibility(LoginUtil.needLogin() ? View.INVISIBLE : View.VISIBLE);
        mVersion.setText(getVersionText());
        logoutStruct.addOnResultListener(this);
        // The cache size is calculated on a new thread and only the result is posted to the UI
        // handler.
        new Thread(cacheSizeLoader).start();
        // Unlike the cache loader, roomSizeLoader does no work on its own thread: it only posts,
        // so getRoomSizeText runs on the UI thread.
        new Thread(roomSizeLoader).start();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_set);
    }

    /**
     * Created on the first logout tap and reused afterwards; it is null until then.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        logoutStruct.removeOnResultListener(this);
        // The dialog is dismissed here so it is not left showing over a destroyed activity.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onResult(StructBase2 structBase, StructBase2.ResultCode resultCode, String message) {
        // Only the logout request is handled; results for any other request are ignored.
        if (structBase == logoutStruct) {
            if (progressDialog != null)
                progressDialog.dismiss();
            if (resultCode == StructBase2.ResultCode.Success) {
                ActivityHelper.onLogout(this);
                Toast.makeText(SetActivity.this, R.string.user_logout_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and removes
                // the activities above it, instead of stacking a new instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                // On failure the button is shown again so logout can be retried. The local reset
                // done in onClick stays in effect.
                mLogout.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getVersionText() {
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Returns the resource label followed by versionName, or an empty string if the
            // package lookup fails.
            return getString(R.string.set_version) + version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getRoomSizeText() {
        String sdcard = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdcard)) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Both StatFs values are held as long, so their product cannot overflow int. For
            // example, 4096-byte blocks times 1,000,000 free blocks gives 4,096,000,000, which is
            // beyond int range.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return getString(R.string.set_room) + SizeFormatter.formatSize(availableBlocks * blockSize);
        }
        // No text is shown when external storage is not mounted.
        return "";
    }

    final String getCacheSize() {
        // Sums two directories, the picasso-cache folder under the app cache dir and the directory
        // returned by FileUtils.getCacheDir, and formats the total once.
        long picassoCacheSize = SizeFormatter.getSize(new File(getApplicationContext().getCacheDir(), "picasso-cache"));
        long liveCorusePlayCacheSize = SizeFormatter.getSize(FileUtils.getCacheDir(this, "", true));
        return SizeFormatter.formatSize(picassoCacheSize + liveCorusePlayCacheSize);
    }

    Runnable cacheSizeLoader = new Runnable() {
        @Override
        public void run() {
            final String cacheSize = getCacheSize();
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The formatted size is stored as mClear's tag rather than shown as text, and
                    // the tag stays null until this post runs.
                    mClear.setTag(cacheSize);
                }
            });
        }
    };
    Runnable roomSizeLoader = new Runnable() {
        @Override
        public void run() {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRoom.setText(getRoomSizeText());
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        if (v == mClear) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.set_clear_confirm);
            builder.setPositiveButton(android.R.string.ok, new ClearConfirmListener(this));
            builder.setNegativeButton(android.R.string.cancel, new ClearCancelListener(this));
            builder.show();
        } else if (v == mFeedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (v == mUpdate) {
            // Each tap creates a new UpdateChecker and calls checkUpdate(false).
            new UpdateChecker(this).checkUpdate(false);
        } else if (v == mDeclare) {
            startActivity(new Intent(this, AgreementActivity.class));
        } else if (v == mAbout) {
            startActivity(new Intent(this, PersonalAboutActivity.class));
        } else if (v == mLogout) {
            // The button is hidden at once so it cannot be tapped again while the request is
            // pending. The session id, user info and students are cleared before the request,
            // whatever its outcome.
            mLogout.setVisibility(View.INVISIBLE);
            LiveStore.getInstance(this).remove("extra_session_id");
            userInfo.reset();
            students.reset();
            logoutStruct.request();
            // The dialog is built only once and shown again on later taps.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.wait));
            }
            progressDialog.show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == mNotifySwitch) {
            AppSettings.getInstance().setNotifyEnabled(isChecked);
            NotificationHelper.getInstance(this).refresh();
        } else if (buttonView == mAutoPlaySwitch) {
            // The autoplay setting is only saved; unlike notifications, nothing is refreshed
            // afterwards.
            AppSettings.getInstance().setAutoPlayEnabled(isChecked);
        }
    }
}
