/*
 * Runs the splash screen. It stores the MAC address, version code and channel in preferences,
 * shows a cached ad image or a default background, and starts requests on the ad, session, home,
 * type and forecast structs. One shared listener receives the results. startMainIfReady opens
 * MainActivity only once the ad is marked loaded and home reports new data, and the launched flag
 * makes this happen once. A timeout task is posted on the handler, and onDestroy cancels pending
 * posts and detaches the home and session listeners.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.TrackerSession;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructAd;
import tv.galsania.edu.art.struct.impl.StructForcast;
import tv.galsania.edu.art.struct.impl.StructHome;
import tv.galsania.edu.art.struct.impl.StructSession;
import tv.galsania.edu.art.struct.impl.StructType;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.BitmapUtils;
import tv.galsania.edu.art.util.NetworkUtil;
import tv.galsania.edu.art.util.ServerConfig;
import tv.galsania.edu.art.util.StructCache;

public class StartActivity extends StatisticsActivity {

    /**
     * Set only through markAdLoaded; together with home.isNew() it gates the jump to MainActivity.
     */
    boolean adLoaded = false;
    /**
     * Guards startMainIfReady so repeated result callbacks cannot start MainActivity twice.
     */
    boolean launched = false;
    Handler handler = new Handler();

    Runnable launchTask = new FinishActivityRunnable(this);

    /**
     * Session, home, types and forecast come from the StructCache singleton, while ad below is a
     * new StructAd for each activity.
     */
    private StructSession session = StructCache.getInstance().getStructSession();
    StructHome home = StructCache.getInstance().getStructHome();
    private StructType types = StructCache.getInstance().getStructType();
    private StructForcast forecast = StructCache.getInstance().getStructForcast();

    StructAd ad = new StructAd();

    private Runnable timeoutTask = new StartActivityInitTask(this);
    /**
     * One listener instance is registered on ad, session and home.
     */
    private OnResultListener resultListener = new StartActivityDataListener(this);
    private View splashView;

    static void markAdLoaded(StartActivity activity) {
        activity.adLoaded = true;
    }

    // 首页数据就绪后只跳转一次主界面
    static void startMainIfReady(StartActivity activity) {
        // All three checks must pass: with the ad loaded but home not yet new, nothing happens,
        // and a later call after home updates performs the launch.
        if (activity.adLoaded && activity.home.isNew() && !activity.launched) {
            activity.launched = true;
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            // Finishing right after starting MainActivity removes the splash screen from the back
            // stack.
            activity.finish();
        }
    }

    /**
     * Returns 0 when the package lookup throws NameNotFoundException.
     */
    private int getVersionCode() {
        int versionCode = 0;
        PackageManager manager = getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 启动页屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.umeng.analytics.MobclickAgent.setDebugMode(ServerConfig.isDebugEnabled());
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
        TrackerSession.startSession(this);

        // 本地未缓存mac地址时,将mac记录写进sharedpreference
        String mac = AppSettings.getInstance().getMac();
        // A MAC address is looked up and written only when getMac returns null.
        if (mac == null) {
            AppSettings settings = AppSettings.getInstance();
            String macAddress = NetworkUtil.getMacAddress();
            settings.configPrefs.edit().putString("mac", macAddress).commit();
        }

        // 记录version
        AppSettings versionSettings = AppSettings.getInstance();
        int versionCode = getVersionCode();
        // Version and channel are rewritten on every start, so they follow the installed build.
        versionSettings.configPrefs.edit().putInt("version", versionCode).commit();

        // 记录channel
        AppSettings channelSettings = AppSettings.getInstance();
        String channel = getString(R.string.channel);
        channelSettings.configPrefs.edit().putString("channel", channel).commit();

        setContentView(R.layout.activity_start);

        splashView = findViewById(R.id.splash_view);
        // The wait is 4000 ms, or 8000 ms when has_show is false, as on the first start after the
        // ad preferences are empty.
        int delay = 4000;
        AppSettings adSettings = AppSettings.getInstance();
        // Pairs the stored image path with the has_show flag, each defaulting to null and false.
        Object[] adInfo = {adSettings.adPrefs.getString("ad", null), adSettings.adPrefs.getBoolean("has_show", false)};
        if (!(Boolean) adInfo[1]) {
            delay = 8000;
        }
        // With no stored path, or a path whose file is gone, the default drawable is used; the
        // missing-file case also clears all ad preferences.
        if (adInfo[0] != null) {
            File file = new File((String) adInfo[0]);
            if (file.exists()) {
                View splash = splashView;
                try {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    option.inPurgeable = true;
                    option.inInputShareable = true;

                    InputStream is = new FileInputStream(file);
                    Bitmap bm = BitmapFactory.decodeStream(is, null, option);
                    splash.setBackgroundDrawable(new BitmapDrawable(splash.getResources(), bm));
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // 文件不存在,清除广告配置并使用默认背景
                AppSettings.getInstance().adPrefs.edit().clear().commit();
                BitmapUtils.setBackgroundFromResource(splashView, R.drawable.ad_default);
            }
        } else {
            BitmapUtils.setBackgroundFromResource(splashView, R.drawable.ad_default);
        }
        // Written after the delay was chosen, so the next start waits 4000 ms even if the
        // preferences were just cleared.
        AppSettings.getInstance().adPrefs.edit().putBoolean("has_show", true).commit();

        // Listeners are attached before the requests are issued; types and forecast are requested
        // without a listener, so this screen does not wait on them.
        ad.addOnResultListener(resultListener);
        session.addOnResultListener(resultListener);
        home.addOnResultListener(resultListener);

        ad.request();
        session.request();
        home.request();
        types.request();
        forecast.request();

        handler.postDelayed(timeoutTask, delay);
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending post, including timeoutTask, so it cannot run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        home.removeOnResultListener(resultListener);
        session.removeOnResultListener(resultListener);
        super.onDestroy();
        BitmapUtils.recycleBackground(splashView);
    }

}
