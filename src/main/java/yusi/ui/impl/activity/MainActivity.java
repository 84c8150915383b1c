/*
 * Hosts the four-tab main screen and routes the centre button according to the signed-in user's
 * identity and certify state. onCreate builds the tabs from the tab_main array and attaches the
 * listener that swaps fragments through switchTab. handleIntent then either picks the starting tab
 * or passes a data Uri to WebUrlRouter. Country and ethnic lists and the IM login are requested
 * only when UserSession or LiveSdk lacks them, both at creation and again on a LoginEvent. Every
 * network reply returns through onResult, which writes results into UserSession and AppSettings
 * and updates mMiddleTv.
 */
package yusi.ui.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import yusi.R;
import yusi.app.AppApplication;
import yusi.live.im.ImLoginClient;
import yusi.live.manager.LiveManager;
import yusi.live.manager.listener.AuthListener;
import yusi.live.sdk.LiveSdk;
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestGetCountry;
import yusi.network.impl.RequestGetEthnic;
import yusi.network.impl.RequestIsAuthentication;
import yusi.network.impl.RequestIsAuthenticationForMiddle;
import yusi.ui.base.BaseActivity;
import yusi.ui.impl.fragment.ClassesFragment;
import yusi.ui.impl.fragment.HomeFragment;
import yusi.ui.impl.fragment.MineFragment;
import yusi.ui.impl.fragment.OdeumFragment;
import media.util.AppSettings;
import media.util.LoginUtil;
import media.util.Logger;
import media.util.WebUrlRouter;

/**
 * AuthListener is implemented with empty callbacks. BaseRequest.ResultListener is the single entry
 * point for the replies of all four requests.
 */
public class MainActivity extends BaseActivity implements AuthListener, BaseRequest.ResultListener {
    private static final String TAG = "MainActivity";
    /**
     * A second back press on tab 0 exits only if it comes within this many milliseconds of the
     * first. A longer gap shows the toast again.
     */
    private static final long BACK_PRESS_INTERVAL = 2000;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.middle_tv)
    TextView mMiddleTv;

    /**
     * Its length decides how many tabs onCreate builds. Positions beyond 3 get the default layout,
     * icon 0 and no fragment class.
     */
    String[] tabTitles;
    private long lastBackPressTime;
    /**
     * TabLayout calls onTabUnselected before onTabSelected, so switchTab receives the previously
     * shown position here. It starts at 0.
     */
    int lastTabPosition;

    /**
     * Each request lives in a field so that onResult can identify its reply by reference. The same
     * instance is restarted on later calls.
     */
    RequestGetCountry countryRequest = new RequestGetCountry();
    RequestGetEthnic ethnicRequest = new RequestGetEthnic();
    RequestIsAuthenticationForMiddle middleAuthRequest = new RequestIsAuthenticationForMiddle();
    RequestIsAuthentication authRequest = new RequestIsAuthentication();

    private SharedPreferences prefs;

    private ImLoginClient liveHelper;

    //认证
    private AlertDialog authDialog;
    private TextView confirmButton;
    private TextView tipView;
    /**
     * Replaced by certify_h5_url on each successful authRequest reply.
     */
    public String certifyUrl = "";

    @BindView(R.id.main_btn)
    public ImageView main;
    /**
     * Badge view taken from the second tab's layout. It stays null until onCreate builds that tab,
     * and setHasMessageVisible guards against that.
     */
    private View hasMessageView;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Shows start_live only when the user is logged in, the session identity is "4" and the stored
     * certify state is "1". Any other combination, including a null certify state, shows course.
     * The identity is read from UserSession, but the certify state comes from AppSettings.
     */
    private void updateMiddleText() {
        if ((!LoginUtil.isNotLoggedIn()) && "4".equals(UserSession.getInstance().getIdentity()) && (AppSettings.getIsCertifying() != null) && AppSettings.getIsCertifying().equals("1")) {
            mMiddleTv.setText(getString(R.string.start_live));
        } else {
            mMiddleTv.setText(getString(R.string.course));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("tag", "identity2:" + (UserSession.getInstance().getIdentity() != null ? UserSession.getInstance().getIdentity() : "null") + !"1".equals(AppSettings.getIsCertifying()));
        // Only identity "4" users re-check certification on every resume. The reply reaches
        // onResult, which can change the label after the screen is already visible.
        if ((!LoginUtil.isNotLoggedIn()) && "4".equals(UserSession.getInstance().getIdentity())) {
            middleAuthRequest.addListener(this);
            middleAuthRequest.load();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity on EventBus.getDefault() and posts a RefreshEvent. onDestroy pairs the
        // first call with unregister(this).
        de.greenrobot.event.EventBus.getDefault().register(this);
        de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent());

        initAuthDialog();
        UserSession.getInstance().refresh();

        // Each list is requested only when the session has none. A launch with lists already
        // present sends no request, and replies are stored in onResult.
        if (UserSession.getInstance().getCountryList() == null) {
            countryRequest.addListener(this);
            countryRequest.load();
            Logger.debug("xxxxxxxxx", "获取国家");
        }
        if (UserSession.getInstance().getEthnicList() == null) {
            ethnicRequest.addListener(this);
            ethnicRequest.load();
            Logger.debug("xxxxxxxxx", "获取民族");
        }
        // IM login runs only when LiveSdk has no current user and both the IM account and the
        // signature are known. liveHelper is released in onDestroy.
        if (LiveSdk.getInstance().getCurrentUser() == null) {
            LiveManager.init(AppApplication.getInstance());
            liveHelper = new ImLoginClient(this);
            if (UserSession.getInstance().getImAccount() != null && UserSession.getInstance().getImSignature() != null)
                liveHelper.login(UserSession.getInstance().getImAccount(), UserSession.getInstance().getImSignature());
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        // The centre button sends identity "4" users through authRequest, and the reply decides
        // the destination in onResult. Everyone else, including logged-out users, goes straight to
        // AllCourseActivity with index "0" as a String extra.
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Logger.debug("tag", "identity:" + (UserSession.getInstance().getIdentity() != null ? UserSession.getInstance().getIdentity() : "null"));

                if (!LoginUtil.isNotLoggedIn() && (UserSession.getInstance().getIdentity() != null) && UserSession.getInstance().getIdentity().equals("4")) {
                    Logger.debug("tag", "xxxxxxxxx" + UserSession.getInstance().getIdentity());
                    authRequest.addListener(MainActivity.this);
                    authRequest.load();
                } else {
                    Intent allCourseIntent = new Intent(MainActivity.this, AllCourseActivity.class);
                    allCourseIntent.putExtra("index", "0");
                    startActivity(allCourseIntent);
                }
            }
        });

        tabTitles = getResources().getStringArray(R.array.tab_main);

        // The listener is attached before the tabs are added. TabLayout selects the first tab as
        // it is added, so switchTab(0, 0) already runs here: no old fragment exists, and
        // HomeFragment is added with tag "0".
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.info(TAG, "tab selected " + tab.getPosition());
                switchTab(lastTabPosition, tab.getPosition());
                updateStatusBar(tab.getPosition());
                supportInvalidateOptionsMenu();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                lastTabPosition = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Each tab gets a custom view whose layout depends on its position. The icon is set both
        // on the tab and on that view's icon1.
        tabLayout.removeAllTabs();
        final int tabCount = tabTitles.length;
        for (int i = 0; i < tabCount; ++i) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            tab.setIcon(getTabIcon(i));

            View v;
            switch (i) {
                case 0:
                    v = LayoutInflater.from(this).inflate(R.layout.item_tab_left, tabLayout, false);
                    break;
                case 1:
                    v = LayoutInflater.from(this).inflate(R.layout.item_tab_classes, tabLayout, false);
                    // Only the second tab's layout carries the message badge.
                    hasMessageView = v.findViewById(R.id.has_massage);
                    break;
                case 2:
                    v = LayoutInflater.from(this).inflate(R.layout.item_tab_odeum, tabLayout, false);
                    break;
                case 3:
                    v = LayoutInflater.from(this).inflate(R.layout.item_tab_right, tabLayout, false);
                    break;
                default:
                    v = LayoutInflater.from(this).inflate(R.layout.item_tab_right, tabLayout, false);
                    break;
            }

            ImageView icon = (ImageView) v.findViewById(R.id.icon1);
            icon.setImageResource(getTabIcon(i));
            tab.setCustomView(v);

            tabLayout.addTab(tab);
        }

        // The indicator is hidden. Selection shows through the text colours (text_title
        // unselected, colorPrimary selected) and the selector icons.
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        tabLayout.setTabTextColors(getResources().getColor(R.color.text_title), getResources().getColor(R.color.colorPrimary));

        // Runs last so that the tabs exist when handleIntent selects one.
        handleIntent(getIntent(), savedInstanceState);
    }

    /**
     * Builds the dialog once per activity and keeps references to its button and tip views. It is
     * not shown here.
     */
    private void initAuthDialog() {
        View authDialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_teacher_renzheng, null);
        confirmButton = (TextView) authDialogLayout.findViewById(R.id.btn_ok);
        tipView = (TextView) authDialogLayout.findViewById(R.id.tip);
        authDialog = new AlertDialog.Builder(this).setView(authDialogLayout).create();
    }

    public void setHasMessageVisible(boolean vis) {
        if (hasMessageView != null) {
            hasMessageView.setVisibility(vis ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * Positions 0 to 2 use colorPrimary and position 3 uses a fixed colour. API 21 and above
     * colour the window directly, while older versions go through setStatusBarColor2. Other
     * positions leave the colour unchanged.
     */
    private void updateStatusBar(int position) {
        switch (position) {
            case 0:
            case 1:
            case 2:
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    setStatusBarColor2(getResources().getColor(R.color.colorPrimary));
                }
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(Color.parseColor("#277DDB"));
                } else {
                    setStatusBarColor2(Color.parseColor("#277DDB"));
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so the label follows certify state stored by other screens.
        updateMiddleText();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent keeps getIntent() current. The null bundle means only the intent's index extra
        // picks the tab.
        setIntent(intent);
        handleIntent(intent, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // handleIntent reads this back in onCreate, where it overrides the intent's index.
        outState.putInt("tab", tabLayout.getSelectedTabPosition());
    }

    /**
     * Without a Uri, the tab comes from the int extra "index" (default 0), overridden by a saved
     * "tab". An out-of-range index gives a null tab and nothing is selected. With a Uri, the data
     * is cleared from the stored intent before routing, so a later handleIntent(getIntent()) after
     * recreation does not open it again.
     */
    private void handleIntent(Intent intent, Bundle savedInstanceState) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();

        if (data == null) {
            int tabIndex = intent.getIntExtra("index", 0);
            if (savedInstanceState != null) {
                tabIndex = savedInstanceState.getInt("tab", tabIndex);
            }
            TabLayout.Tab tab;
            tab = tabLayout.getTabAt(tabIndex);
            if (tab != null) {
                tab.select();
            }
        } else {//打开链接对应的页面
            intent.setData(null);
            WebUrlRouter.openUrl(this, data.toString());
        }
    }

    /**
     * Marker type with no fields. onEventMainThread below handles it.
     */
    public static class LoginEvent {

    }

    /**
     * Marker type with no fields, posted from onCreate.
     */
    public static class RefreshEvent {

    }

    /**
     * Repeats the onCreate session setup after a login: it refreshes UserSession, requests any
     * missing lists and logs into IM if LiveSdk has no user. The label is recomputed from the
     * refreshed session before and after these steps.
     */
    public void onEventMainThread(LoginEvent event) {
        UserSession.getInstance().refresh();

        updateMiddleText();

        if (UserSession.getInstance().getCountryList() == null) {
            countryRequest.addListener(this);
            countryRequest.load();
            Logger.debug("xxxxxxxxx", "获取国家");
        }
        if (UserSession.getInstance().getEthnicList() == null) {
            ethnicRequest.addListener(this);
            ethnicRequest.load();
            Logger.debug("xxxxxxxxx", "获取民族");
        }
        if (LiveSdk.getInstance().getCurrentUser() == null) {
            LiveManager.init(AppApplication.getInstance());
            if (liveHelper != null) {
                liveHelper.release();
            }
            liveHelper = new ImLoginClient(this);
            if (UserSession.getInstance().getImAccount() != null && UserSession.getInstance().getImSignature() != null)
                liveHelper.login(UserSession.getInstance().getImAccount(), UserSession.getInstance().getImSignature());
        }

        updateMiddleText();
    }

    @Override
    protected void onDestroy() {
        // Reverses the EventBus.getDefault().register(this) call made in onCreate.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        if (liveHelper != null) {
            liveHelper.release();
        }
        super.onDestroy();
    }

    //不在首页时返回首页，在首页2秒内连按两次返回退出程序
    @Override
    public void onBackPressed() {
        // On any tab but 0, a press selects tab 0 and returns. On tab 0, a press at 10000 ms
        // stores the time and shows the toast. A second press at 11500 ms (a gap of 1500, not
        // above 2000) exits, while one at 12500 ms only restarts the wait. Because
        // lastBackPressTime starts at 0, the first press always shows the toast.
        int currentPos = tabLayout.getSelectedTabPosition();
        if (currentPos != 0) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
                return;
            }
        }

        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > BACK_PRESS_INTERVAL) {
            lastBackPressTime = now;
            Toast.makeText(this, R.string.press_again_quit, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Maps a tab position to the fragment class switchTab instantiates. Positions outside 0 to 3
     * return null.
     */
    Class<? extends Fragment> getFragmentClass(int position) {
        Class<? extends Fragment> cls;
        switch (position) {
            case 0:
                cls = HomeFragment.class;
                break;
            case 1:
                cls = ClassesFragment.class;
                break;
            case 2:
                cls = OdeumFragment.class;
                break;
            case 3:
                cls = MineFragment.class;
                break;
            default:
                cls = null;
                break;
        }
        return cls;
    }

    /**
     * Fragments are found by a tag equal to their position, so each tab's fragment is created once
     * and afterwards only hidden and shown, keeping its state. The old fragment is hidden only
     * when it differs from the new one. Example: switchTab(0, 3) hides tag "0" and, on the first
     * visit, adds a new MineFragment tagged "3" to R.id.container.
     */
    void switchTab(int lastPos, int currentPos) {
        String newTag = Integer.toString(currentPos);
        Fragment oldFragment;
        oldFragment = getSupportFragmentManager().findFragmentByTag(Integer.toString(lastPos));
        Fragment newFragment = getSupportFragmentManager().findFragmentByTag(newTag);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        if (oldFragment != null && oldFragment != newFragment) {
            trans.hide(oldFragment);
            Logger.info(TAG, "hide tab " + oldFragment.getClass().getName());
        }

        if (newFragment == null) {
            Class<? extends Fragment> cls = getFragmentClass(currentPos);

            try {
                // Reflective creation needs a public no-argument constructor. If it fails, the
                // exception is printed and the transaction commits with only the hide.
                Object o = cls.newInstance();
                newFragment = (Fragment) o;

                trans.add(R.id.container, newFragment, newTag);
                Logger.info(TAG, "add tab " + newFragment.getClass().getName());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            trans.show(newFragment);
            Logger.info(TAG, "show tab " + newFragment.getClass().getName());
        }
        // commitAllowingStateLoss does not throw if state was already saved. The change can then
        // be lost when the activity is restored.
        trans.commitAllowingStateLoss();
    }

    @Override
    protected String getClassName() {
        return "主页";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isTrackingSuppressed() {
        return true;
    }

    /**
     * Tells replies apart by comparing request with each field. authRequest stores identity,
     * certify and agreement flags in both UserSession and AppSettings, then navigates: identity
     * "4" with certify state "1" goes to LiveSettingActivity until AppSettings reports live setup,
     * and to LiveIntroduceActivity after that. Every other case goes to AllCourseActivity.
     * middleAuthRequest stores the same fields but only refreshes the label.
     */
    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String errmsg) {
        if (authRequest == request) {
            if (code == BaseRequest.ResultCode.Success) {
                RequestIsAuthentication.StructBean data = authRequest.getData();

                //初始化Session
                UserSession.getInstance().setCertify(data.is_certify);
                UserSession.getInstance().setShowAgreement(data.is_show_agreement);
                // Concatenating with "" turns the reply values into Strings, so the later
                // equals("4") and equals("1") checks compare strings.
                UserSession.getInstance().setIdentity(data.identity + "");
                UserSession.getInstance().setCertifyState(data.is_certify_state + "");
                AppSettings.setShowAgreement(data.is_show_agreement);
                AppSettings.setCertified(data.is_certify);
                AppSettings.setIsCertifying(data.is_certify_state + "");

                this.certifyUrl = data.certify_h5_url;

                Logger.debug("xxx", "xxx" + UserSession.getInstance().getCertifyState());
                // The identity checked here is the one just stored from the reply, not the one
                // that started the request.
                if (!LoginUtil.isNotLoggedIn() && (UserSession.getInstance().getIdentity() != null) && UserSession.getInstance().getIdentity().equals("4")) {

                    if ((UserSession.getInstance().getCertifyState() != null) && UserSession.getInstance().getCertifyState().equals("1")) {
                        mMiddleTv.setText("开课");
                        if (!AppSettings.isLiveSetUp()) {
                            startActivity(new Intent(this, LiveSettingActivity.class));
                        } else {
                            startActivity(new Intent(this, LiveIntroduceActivity.class));
                        }
                    } else if ((UserSession.getInstance().getCertifyState() != null) && UserSession.getInstance().getCertifyState().equals("0")) {
                        mMiddleTv.setText("课程");
                        startActivity(new Intent(this, AllCourseActivity.class));
                    } else {
                        mMiddleTv.setText("课程");
                        startActivity(new Intent(this, AllCourseActivity.class));
                    }
                } else {
                    mMiddleTv.setText("课程");
                    startActivity(new Intent(this, AllCourseActivity.class));
                }
            } else {
                // On failure nothing is stored and no screen opens. Only a Snackbar anchored to
                // the centre button appears.
                Snackbar.make(main, "获取身份失败！", Snackbar.LENGTH_SHORT).show();
            }
        } else if (request == middleAuthRequest) {
            if (code == BaseRequest.ResultCode.Success) {
                RequestIsAuthenticationForMiddle.StructBean data = middleAuthRequest.getData();

                //初始化Session
                UserSession.getInstance().setCertify(data.is_certify);
                UserSession.getInstance().setShowAgreement(data.is_show_agreement);
                UserSession.getInstance().setIdentity(data.identity + "");
                UserSession.getInstance().setCertifyState(data.is_certify_state + "");
                AppSettings.setShowAgreement(data.is_show_agreement);
                AppSettings.setCertified(data.is_certify);
                AppSettings.setIsCertifying(data.is_certify_state + "");

                updateMiddleText();
            }
        } else if (request == countryRequest) {
            if (code == BaseRequest.ResultCode.Success) {
                // The list is passed to com.orhanobut.hawk.Hawk.put under "countrylist" and set on
                // UserSession. Later checks in onCreate and onEventMainThread then find it
                // non-null and skip the request.
                com.orhanobut.hawk.Hawk.put("countrylist", countryRequest.getData().datas);
                UserSession.getInstance().setCountryList(countryRequest.getData().datas);
                Logger.debug("xxxxxxxxx", UserSession.getInstance().getCountryList().toString());
            }
        } else if (request == ethnicRequest) {
            if (code == BaseRequest.ResultCode.Success) {
                // Same handling as the country list, under the key "ethniclist".
                com.orhanobut.hawk.Hawk.put("ethniclist", ethnicRequest.getData().datas);
                UserSession.getInstance().setEthnicList(ethnicRequest.getData().datas);
                Logger.debug("xxxxxxxxx", "获取民族");
                Logger.debug("xxxxxxxxx", UserSession.getInstance().getEthnicList().toString());
            }
        }
    }

    /**
     * Returns the selector drawable for positions 0 to 3 and 0 for any other position.
     */
    private int getTabIcon(int i) {
        switch (i) {
            case 0:
                return R.drawable.ic_tab_course_selecter;
            case 1:
                return R.drawable.ic_tab_classes_selecter;
            case 2:
                return R.drawable.ic_tab_odeum_selecter;
            case 3:
                return R.drawable.ic_tab_mine_selecter;
        }
        return 0;
    }

    /**
     * Both AuthListener callbacks do nothing in this activity.
     */
    @Override
    public void onAuthCancelled() {

    }

    @Override
    public void onAuthDismissed() {

    }
}
