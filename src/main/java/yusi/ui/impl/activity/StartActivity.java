/*
 * Launch screen: it requests runtime permissions, starts the chat module and IM login, ensures an
 * API session exists, fetches a start-screen ad, plays an intro animation, then routes to the
 * guide, login or main screen. Routing is gated by three flags: sessionReady, splashDone and
 * permissionsGranted. The session result, the splash timer or ad timer, the skip button and the
 * permission callback each set a flag and call startNextScreen, which proceeds only once all three
 * are true. The ad result picks one ad and loads its bitmap, and the splash timer shows the ad
 * only if that load has finished.
 */
package yusi.ui.impl.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import yusi.R;
import yusi.chat.conversation.ConversationObservable;
import yusi.data.db.ad.AdInfoStore;
import yusi.live.session.UserSession;
import yusi.live.im.ImLoginClient;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestSession;
import yusi.network.impl.RequestStartAd;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseActivity;
import media.util.AppSettings;
import media.util.ImageLoader;
import media.util.LoginUtil;
import media.util.WebUrlRouter;

public class StartActivity extends BaseActivity implements BaseRequest.ResultListener {
    private static final String TAG = "StartActivity";
    /**
     * Milliseconds the splash waits before deciding between showing the ad and moving to the next
     * screen.
     */
    private static final int SPLASH_DELAY = 2000;
    private boolean splashDone;
    /**
     * True when a session already exists in onCreate, or once the session request reports back,
     * whether or not it succeeded.
     */
    private boolean sessionReady = false;
    private SharedPreferences prefs;
    private Handler handler = new Handler();
    RequestSession sessionRequest = RequestSession.getInstance();
    RequestStartAd startAdRequest = new RequestStartAd();
    /**
     * Filled by the image loader callback. It stays null if the load fails or has not finished
     * when the splash timer fires, and onDestroy recycles it.
     */
    private Bitmap adBitmap;
    /**
     * The ad chosen in onResult; its picture, url, time window and lastime feed the display, the
     * AdInfoStore record and the statistics.
     */
    private RequestStartAd.StructBean.ItemBean adItem;
    boolean adClicked;
    /**
     * Stays true on devices below API 23 or when every permission is already held; onCreate sets
     * it false while a request is pending.
     */
    private boolean permissionsGranted = true;//权限通过标志
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int startFlag = 0;

    @BindView(R.id.ad)
    ImageView ad;

    @BindView(R.id.skip)
    TextView skip;

    @BindView(R.id.start_logo)
    ImageView start_logo;

    @BindView(R.id.start_title)
    TextView start_title;

    @BindView(R.id.start_foot)
    ImageView start_foot;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 申请权限
        List<String> permissions = new ArrayList<>();
        // Below API 23 no runtime request is made, so the chat module starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (permissions.size() == 0) {
                initChatSdk();
            } else {
                // When a request is made, the chat module starts only after the user answers, in
                // onRequestPermissionsResult.
                requestPermissions(permissions.toArray(new String[permissions.size()]), startFlag);
                permissionsGranted = false;
            }

        } else {
            initChatSdk();
        }

        // Logged-in users who have both an IM id and an IM signature are logged into IM right
        // away; everyone else skips this step.
        if (!LoginUtil.isNotLoggedIn()) {
            if (UserSession.getInstance().getImId() != null
                    && UserSession.getInstance().getImSig() != null) {
                Log.d(TAG, "IM LOGIN");
                ImLoginClient imSession = new ImLoginClient();
                imSession.login(UserSession.getInstance().getImId(), UserSession.getInstance().getImSig());
            }
        }
        prefs = getSharedPreferences("app", MODE_PRIVATE);
        startAdRequest.addListener(this);
        // The session request runs only when no session exists; otherwise sessionReady is already
        // true and no session listener is added.
        sessionReady = ApiRequest.getSessionId() != null;
        if (!sessionReady) {
            sessionRequest.addListener(this);
            sessionRequest.load();
        }
        startAdRequest.load();

        // After 2000 ms the ad is shown only if there is ad data, a logged-in user who is not on
        // first launch, a chosen ad and a live bitmap. In that case it is recorded in AdInfoStore,
        // shown with the skip button, and the next screen follows after adItem.lastime ms;
        // otherwise the splash ends at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (startAdRequest.hasData() && !LoginUtil.isNotLoggedIn() && !AppSettings.shouldShowGuide()
                        && adItem != null && adBitmap != null && !adBitmap.isRecycled()) {
                    AdInfoStore.getInstance(getApplicationContext()).saveAd(
                            adItem.picture, adItem.url, adItem.startime, adItem.endtime, adItem.lastime
                    );
                    ad.setImageBitmap(adBitmap);
                    ad.setVisibility(View.VISIBLE);
                    skip.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            splashDone = true;
                            startNextScreen();
                        }
                    }, adItem.lastime);
                } else {
                    splashDone = true;
                    startNextScreen();
                }
            }
        }, SPLASH_DELAY);
    }

    /**
     * 初始化腾讯聊天模块
     */
    private void initChatSdk() {
        Log.d(TAG, "initTentSdk");
        ConversationObservable.init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission sets the flag false and stops the loop, and the screen closes with
        // a toast. An empty result array leaves the false value set in onCreate, so the screen
        // also closes. If all are granted, the chat module starts and routing is attempted, which
        // still waits on the other two flags.
        if (requestCode == startFlag) {
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                    break;
                } else {
                    permissionsGranted = true;
                }
            }
            if (permissionsGranted) {
                initChatSdk();
                startNextScreen();
            } else {  //未授权，显示警告信息
                Toast.makeText(this, "请您打开权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void startNextScreen() {
        // Several callers reach this method, and it does nothing until session, splash and
        // permissions are all done, so whichever finishes last triggers navigation.
        if (sessionReady && splashDone && permissionsGranted) {
            Intent nextScreen;
            // sessionReady is set even when the session request fails, so the session itself is
            // checked again here; a missing session ends startup with a network error toast.
            if (ApiRequest.getSessionId() == null) {
                Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Routing order: first launch goes to the guide, and a logged-out user goes to login.
            // With login type 2, both app login and IM login are needed to reach the main screen;
            // any other type needs only the app login.
            if (AppSettings.shouldShowGuide()) {
                nextScreen = new Intent(this, GuideActivity.class);
            } else if (LoginUtil.isNotLoggedIn()) {
                nextScreen = new Intent(this, LoginActivity.class);
            } else {
                if (AppSettings.getLoginType() == 2) {
                    if (UserSession.getInstance().hasImLogin() && UserSession.getInstance().hasLogin()) {
                        nextScreen = new Intent(this, MainActivity.class);
                    } else {
                        nextScreen = new Intent(this, LoginActivity.class);
                    }
                } else {
                    if (UserSession.getInstance().hasLogin()) {
                        nextScreen = new Intent(this, MainActivity.class);

                    } else {
                        nextScreen = new Intent(this, LoginActivity.class);
                    }
                }
            }

            startActivity(nextScreen);
            finish();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The logo rises to -80 with an overshoot over 1200 ms while fading in over 800 ms; the
        // title moves to 50, and the footer follows 800 ms later. All three start from the logo's
        // current translation, and the animation replays on every resume.
        ObjectAnimator logoV = ObjectAnimator.ofFloat(start_logo,
                "translationY", start_logo.getTranslationY()
                , -80).setDuration(1200);

        ObjectAnimator logoA = ObjectAnimator.ofFloat(start_logo,
                "alpha", 0, 1).setDuration(800);

        logoV.setInterpolator(new OvershootInterpolator());

        ObjectAnimator textV = ObjectAnimator.ofFloat(start_title,
                "translationY", start_logo.getTranslationY()
                , 50).setDuration(1200);

        ObjectAnimator textA = ObjectAnimator.ofFloat(start_title,
                "alpha", 0, 1).setDuration(800);

        textV.setInterpolator(new AccelerateDecelerateInterpolator());

        final ObjectAnimator footV = ObjectAnimator.ofFloat(start_foot,
                "translationY", start_logo.getTranslationY()
                , -50).setDuration(500);

        final ObjectAnimator footA = ObjectAnimator.ofFloat(start_foot,
                "alpha", 0, 1).setDuration(500);

        textV.start();
        textA.start();
        logoV.start();
        logoA.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                footV.start();
                footA.start();
            }
        }, 800);
    }

    @Override
    protected void onDestroy() {
        // Pending splash and ad timers are cancelled so they cannot open a screen after this one
        // is gone; the request listeners are removed for the same reason.
        handler.removeCallbacksAndMessages(null);
        sessionRequest.removeListener(this);
        startAdRequest.removeListener(this);
        // The bitmap is detached from the ImageView before recycling, so the view never draws a
        // recycled bitmap.
        if (adBitmap != null && !adBitmap.isRecycled()) {
            ad.setImageBitmap(null);
            adBitmap.recycle();
        }

        // A visible skip button means the ad was shown, so its impression and whether it was
        // clicked are reported.
        if (skip.getVisibility() == View.VISIBLE && adItem != null) {
            StatisticHelper.showStartAd(this, adItem.url, adClicked);
        }
        super.onDestroy();
    }

    @OnClick(R.id.ad)
    public void onClickAd() {
        // Cancelling the handler's callbacks stops the ad timer from also opening the next screen
        // after the URL is opened.
        if (adItem != null) {
            adClicked = true;
            handler.removeCallbacksAndMessages(null);
            WebUrlRouter.openUrl(getApplicationContext(), adItem.url);
            supportFinishAfterTransition();
        }
    }

    @OnClick(R.id.skip)
    public void onClickSkip() {
        // Skipping only marks the splash as done; navigation still waits for the session and the
        // permissions.
        splashDone = true;
        startNextScreen();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the ad is on screen, so the user leaves it only through skip, a
        // click on the ad or its timer.
        if (skip.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode result, String message) {
        // The session request sets sessionReady whatever its result code; startNextScreen checks
        // the session itself.
        if (request == sessionRequest) {
            sessionReady = true;
            startNextScreen();
        } else if (request == startAdRequest && result == BaseRequest.ResultCode.Success) {
            // The loop collects the index of each ad whose start and end times enclose the current
            // time and whose picture AdInfoStore does not report as shown. On the last item it
            // draws one index at random. For example, with five items of which only indices 1 and
            // 3 qualify, the list is [1, 3] and nextInt(2) picks one of them.
            ArrayList<Integer> mRandomList = new ArrayList<>();
            for (int i = 0; i < startAdRequest.getItemCount(); i++) {
                try {
                    RequestStartAd.StructBean.ItemBean ad = (RequestStartAd.StructBean.ItemBean) startAdRequest.getItem(i);
                    // Times must match yyyy-MM-dd HH:mm:ss. A parse failure is caught below and
                    // skips that item; the random pick on the last item still runs.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(ad.startime);
                    Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(ad.endtime);
                    Date date3 = Calendar.getInstance().getTime();

                    Log.d("tag", "startupconfig   " + i + "  " + startAdRequest.getItemCount());
                    if (date3.after(date) && date3.before(date2)) {
                        if (!AdInfoStore.getInstance(getApplicationContext()).isShown(ad.picture)) {
                            Log.d("tag", "startupconfig   " + i);
                            adItem = ad;
                            mRandomList.add(i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (i == startAdRequest.getItemCount() - 1) {
                        Random mRandom = new Random();
                        // With no qualifying ad the list is empty and nextInt(0) throws
                        // IllegalArgumentException. The catch below swallows it, so adItem stays
                        // null and no bitmap is loaded.
                        int index = mRandom.nextInt(mRandomList.size());
                        Log.d("tag", "startupconfig   " + index + "  " + mRandom);
                        RequestStartAd.StructBean.ItemBean adDisplay = (RequestStartAd.StructBean.ItemBean) startAdRequest.getItem(mRandomList.get(index));
                        // the shown ad is the one whose url and record are used
                        adItem = adDisplay;
                        // The image is loaded at screen size. Only success stores adBitmap;
                        // failure or cancellation leaves it null, so the splash timer skips the
                        // ad.
                        media.util.ImageLoader.getInstance().loadImage(adDisplay.picture,
                                new ImageSize(ImageLoader.getScreenWidth(), ImageLoader.getScreenHeight()),
                                new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                adBitmap = bitmap;
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
