/*
 * Runs the app's main screen: a row of tab views built from the tab_titles string array sits above
 * a paging view filled by MainPagerAdapter, and the two are wired together through a tab-selection
 * listener, a page-change listener and a cursor view attached to the tabs. The two background
 * views are painted for the skin type read from AppSettings, through onThemeChanged, once onCreate
 * has looked them up. A back press goes first to the fragment on pages 1 to 3, then returns to
 * page 0, and only on page 0 opens an exit dialog. Intents carrying data are passed to the link
 * router both at creation and on later intents.
 */
package tv.galsania.edu.art.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.base.ForecastFragment;
import tv.galsania.edu.art.base.WorkListFragment;
import tv.galsania.edu.art.dialog.ChoiceDialog;
import tv.galsania.edu.art.service.CountDownService;
import tv.galsania.edu.art.update.UpdateChecker;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.BitmapUtils;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.widget.CompatibleTabWidget;
import tv.galsania.edu.art.widget.CursorImageView;
import tv.galsania.edu.art.widget.MusicalNote;
import tv.galsania.edu.art.widget.MyViewPager;
import tv.galsania.edu.art.widget.TabSelectListener;

public class MainActivity extends StatisticsActivity {

    private static final String TAG = MainActivity.class.getName();

    private View backgroundView, accentBackgroundView;
    private MainPagerAdapter pagerAdapter;
    CompatibleTabWidget tabWidget;
    MyViewPager viewPager;
    private CursorImageView cursorView;
    String[] tabTitles;
    Handler handler = new Handler();
    /**
     * One listener instance serves every exit dialog that onBackPressed shows.
     */
    private DialogInterface.OnDismissListener dismissListener
            = new ExitDismissListener(this);
    private TabSelectListener tabSelectionListener
            = new MainTabSelectListener(this);
    @Override
    protected final void onThemeChanged(int currentSkin) {
        // Both views are null until onCreate looks them up, so a skin change before that is
        // ignored; skin values other than 1 and 2 leave the backgrounds as they are.
        if (backgroundView != null && accentBackgroundView != null) {
            // 换肤
            if (2 == currentSkin) {
                try {
                    // The same decode options are reused for both raw bitmaps, decoded at full
                    // ARGB_8888 colour.
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    opt.inPurgeable = true;
                    opt.inInputShareable = true;
                    InputStream is = getResources().openRawResource(R.drawable.grey_bg_main);
                    Bitmap temp = BitmapFactory.decodeStream(is, null, opt);
                    backgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
                    // Each stream is closed only after its bitmap is decoded; if the first close
                    // throws, the exception is just printed and the accent view keeps its old
                    // background.
                    is.close();
                    is = getResources().openRawResource(R.drawable.grey_bg_shine);
                    temp = BitmapFactory.decodeStream(is, null, opt);
                    accentBackgroundView.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (1 == currentSkin) {
                // Skin 1 uses a built gradient behind the content and a plain colour for the
                // accent view, with no bitmap decoding.
                backgroundView.setBackgroundDrawable(createGradientBackground());
                accentBackgroundView.setBackgroundColor(getResources()
                        .getColor(R.color.accent_background_blue));
            }
        }
    }

    @Override
    protected final void onThemeRefreshed() {
        BitmapUtils.recycleBackground(backgroundView);
        BitmapUtils.recycleBackground(accentBackgroundView);
    }
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that leaving this screen fades instead of using the default
        // transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private MainPageChangeListener pageChangeListener
            = new MainPageChangeListener(this);

    public final void refreshFragments(){
        // onCreate starts the offscreen limit at 0; this raises it to the tab count, e.g. 4 titles
        // give a limit of 4. Once it matches, further calls change nothing.
        if (viewPager.getOffscreenPageLimit() != tabTitles.length){
            viewPager.setOffscreenPageLimit(tabTitles.length);
        }
    }

    @Override
    public void onBackPressed() {
        int selectedIndex = viewPager.getCurrentItem();
        if (selectedIndex == 1 || selectedIndex == 2){
            // Pages 1 and 2 are expected to hold a WorkListFragment and page 3 a ForecastFragment;
            // if the fragment is another type, or its handleBackPress returns false, the default
            // handling below runs.
            Fragment fragment = (Fragment)pagerAdapter.instantiateItem(viewPager , selectedIndex);
            if (fragment instanceof WorkListFragment){
                WorkListFragment workList = (WorkListFragment)fragment;
                if (workList.handleBackPress()){
                    return;
                }
            }
        } else if (selectedIndex == 3){
            Fragment fragment = (Fragment)pagerAdapter.instantiateItem(viewPager , selectedIndex);
            if (fragment instanceof ForecastFragment){
                ForecastFragment forecastFragment = (ForecastFragment)fragment;
                if (forecastFragment.handleBackPress()){
                    return;
                }
            }
        }
        // On any page but the first, back resets the tab selection and returns to page 0; only on
        // page 0 does it ask about exiting.
        if (selectedIndex > 0) {
            tabWidget.resetSelection();
            viewPager.setCurrentItem(0);
        } else {
            ChoiceDialog mExitTips = new ChoiceDialog(this);
            mExitTips.setOnDismissListener(dismissListener);
            mExitTips.show();
        }
    }

    /**
     * The count-down service the home's limited offers count down on, while it runs.
     */
    public final CountDownService getCountDownService() {
        return CountDownService.running();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The update check starts before any view setup, on every creation of this screen.
        new UpdateChecker(MainActivity.this).checkUpdate(true);
        backgroundView = findViewById(R.id.wrapper);
        accentBackgroundView = findViewById(R.id.accent_background);
        tabWidget = (CompatibleTabWidget) findViewById(R.id.tabview);
        viewPager = (MyViewPager) findViewById(R.id.pager);
        cursorView = (CursorImageView) findViewById(R.id.moving_cursor);
        // 从本地设置里读取当前的皮肤
        AppSettings appSettings = AppSettings.getInstance();
        // Runs after both background views are found, so the null guard in onThemeChanged lets the
        // skin through.
        this.onThemeChanged(appSettings.getSkinType());
        tabTitles = getResources().getStringArray(R.array.tab_titles);
        viewPager.setOffscreenPageLimit(0);
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        // 填装Tab Host中的几个TAB
        for (int i = 0; i < tabTitles.length; i++) {
            // Each tab is inflated with the tab widget as layout parent but not attached, then
            // added by hand; its tag holds its index, 0 for the first title.
            TextView tab = (TextView) LayoutInflater.from(this).inflate(
                    R.layout.widget_main_tab, tabWidget, false);
            tabWidget.addView(tab);
            tab.setText(tabTitles[i]);
            tab.setTag(i);
            if (i == tabTitles.length - 1) {
                // Moving focus down from the last tab goes to the move_to view.
                tab.setNextFocusDownId(R.id.move_to);
            }
        }
        // 设置对应Tab Host选中后的监听器
        tabWidget.setTabSelectionListener(tabSelectionListener);
        // Tabs and pager both start on index 0, and the listeners are set before these calls.
        tabWidget.setCurrentTab(0);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);
        // 设置移动游标的View
        cursorView.attachTo(tabWidget);
        // ViewPager也关联Tab Host
        viewPager.setTabWidget(tabWidget);
        // The cursor view is told of focus changes that leave the tab widget.
        tabWidget.setOutsideFocusChangeListener(cursorView);
        // The launch intent is routed here; intents delivered later to this same screen go through
        // onNewIntent.
        openLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openLink(intent);
    }

    /**
     * A link handed to the main screen (as Html5ToAppUtil does outside a screen) goes on to the
     * link router, marked as routed: a link of a type that no screen takes, which the router sends
     * on by VIEW, comes back here with the mark and goes no further.
     */
    private void openLink(Intent intent) {
        // An intent without data is ignored; one with data but no routed extra is forwarded once,
        // carrying routed=true.
        if (intent.getData() != null && !intent.getBooleanExtra("routed", false)) {
            Bundle routed = new Bundle();
            routed.putBoolean("routed", true);
            Html5ToAppUtil.openUrlWithExtras(this, intent.getDataString(), routed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared state is cleared only when this screen is destroyed: the StructCache singleton is
        // reset and MusicalNote is released.
        StructCache.getInstance().reset();
        MusicalNote.release();
    }
}
