/*
 * Application entry point that starts every app-wide service once per process and keeps a static
 * handle to itself for code without a Context. onCreate runs in a fixed order: the instance is set
 * first, and Hawk storage is built before initSettings writes to it. initSettings stores the Umeng
 * key and channel before logging, analytics and social setup read them back. The live module
 * starts only in the main process.
 */
package yusi.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.common.SocializeConstants;

import yusi.R;
import yusi.chat.ChatManager;
import yusi.data.db.city.CityDbHelper;
import yusi.data.db.download.CacheUtil;
import yusi.live.manager.LiveManager;
import yusi.network.base.BaseRequest;
import yusi.statistics.StatisticHelper;
import media.util.AppServices;
import media.util.AppSettings;
import media.util.ImageLoader;
import media.util.Logger;
import media.util.MiscUtil;
import media.util.NetworkStateHelper;

public class AppApplication extends MultiDexApplication {

    /**
     * Set in onCreate and null before that, so getInstance callers must run after application
     * start.
     */
    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (instance == null) {
            // Only the first instance is kept.
            instance = this;
        }
        new CityDbHelper(this).install();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        AppServices.getInstance().init(getApplicationContext());
        // initializing FileDownloader
        FileDownloader.setup(getApplicationContext());

        // initializing Hawk
        Hawk.init(this)
                .setEncryptionMethod(HawkBuilder.EncryptionMethod.NO_ENCRYPTION)
                .setStorage(HawkBuilder.newSharedPrefStorage(this))
                .setLogLevel(LogLevel.FULL)
                .build();

        // Hawk must already be built here, since initSettings reads and writes keys through it.
        initSettings();
        ChatManager.init(this);

        // Debug logging turns on only when the stored channel equals "log".
        Logger.setDebug("log".equals(Hawk.get(AppSettings.SettingKey.ConfigChannel.name())));

        ImageLoader.init(this);

        // initializing statistical service
        StatisticHelper.init(this);
        // Analytics start with the Umeng key and channel that initSettings saved.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, (String)Hawk.get(AppSettings.SettingKey.ConfigUmengKey.name()),
                (String)Hawk.get(AppSettings.SettingKey.ConfigChannel.name())));

        // Shared message text used by requests on network errors.
        BaseRequest.setErrorMessage(getString(R.string.error_network));

        // initializing picture loader service
        Fresco.initialize(this);

        // Social sharing reuses the same stored Umeng key.
        SocializeConstants.APPKEY = (String)Hawk.get(AppSettings.SettingKey.ConfigUmengKey.name());

        CacheUtil.init(this);
        // Only the main process starts the live module; the app's other processes skip it.
        if (MsfSdkUtils.isMainProcess(this)) {
            LiveManager.init(AppApplication.getInstance());
        }
    }

    private void initSettings() {
        AppSettings.init(this);
        // The device MAC address is stored once and kept on later launches.
        if (Hawk.get(AppSettings.SettingKey.ConfigMac.name(), null) == null) {
            Hawk.put(AppSettings.SettingKey.ConfigMac.name(), NetworkStateHelper.getMacAddress());
        }

        ApplicationInfo appInfo;
        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            // Read from the application metadata in the manifest.
            String umengKey = appInfo.metaData.getString("UMENG_APPKEY");

            Hawk.put(AppSettings.SettingKey.ConfigVersion.name(), Integer.valueOf(MiscUtil.getVersionCode(this)));
            Hawk.put(AppSettings.SettingKey.ConfigUmengKey.name(), umengKey);
            // The channel from the APK's Walle signing block is stored only once, with "default"
            // used when none is found.
            if (Hawk.get(AppSettings.SettingKey.ConfigChannel.name(), null) == null) {
                Hawk.put(AppSettings.SettingKey.ConfigChannel.name(), com.meituan.android.walle.WalleChannelReader.getChannel(this, "default"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version, key and channel stay unwritten and startup
            // carries on.
            e.printStackTrace();
        }
    }
}
