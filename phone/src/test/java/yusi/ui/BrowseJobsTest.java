/*
 * Runs user journeys through real activities under Robolectric: registering, teacher onboarding,
 * the home page with its location and advert, the feed, the course and teacher catalogues, and
 * search with its history. Each test starts from a reset Backend and from system properties that
 * fix the SMS code, the captcha gap and, where a test sets it, the map location; tearDown clears
 * all three. A Screens instance is used to start activities, look up views on the top screen and
 * let time pass. The private helpers type text, solve the captcha, sign in, click list rows after
 * forcing a layout, and search a view tree for shown text.
 */
package yusi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import captcha.SwipeCaptchaView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.widget.GridView;
import yusi.util.permission.PermissionManager;
import stubs.backend.Backend;
import yusi.R;
import yusi.ui.impl.activity.ChooseIdentifyActivity;
import yusi.ui.impl.activity.CityActivity;
import yusi.ui.impl.activity.AllCourseActivity;
import yusi.ui.impl.activity.AllTeacherActivity;
import yusi.ui.impl.activity.MainActivity;
import yusi.ui.impl.activity.PersonalInfoActivity;
import yusi.ui.impl.activity.SearchActivity;
import yusi.ui.impl.activity.SearchResultActivity;
import yusi.data.db.search2.SearchHistory;
import yusi.data.db.search2.SearchHistoryDao;
import yusi.ui.widget.CustomRadioGroup2;
import yusi.ui.impl.activity.ChooseQualificationActivity;
import yusi.ui.impl.activity.Html5Activity;
import yusi.ui.impl.activity.LoginActivity;
import yusi.ui.impl.activity.RegisterActivity;

/** Account set-up and browsing: register, onboarding, home, feed, catalogue, search, teachers. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app is made after the backend stand-in is up
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-port") // the runner's phone screen
public class BrowseJobsTest {
    /**
     * A new instance is made in each setUp, only after the Backend and the properties are in
     * place.
     */
    private Screens screens;

    @Before
    public void setUp() throws Exception {
        Backend.start().store().reset();
        // The register test types 246810 as the right code and expects any other code to be
        // rejected. The gap of 100 matches the swipe value that requestCode sets.
        System.setProperty("sms.code", "246810");
        System.setProperty("captcha.gap", "100");
        screens = new Screens();
    }

    @After
    public void tearDown() {
        System.clearProperty("sms.code");
        System.clearProperty("captcha.gap");
        System.clearProperty("amap.location");
    }

    private void text(int id, String value) {
        screens.<TextView>view(id).setText(value);
    }

    /** Asks for an SMS code on the open register-style screen: the captcha, solved by a swipe onto its gap. */
    private void requestCode(String phone) throws Exception {
        text(R.id.phone, phone);
        screens.view(R.id.request_code).performClick();
        // Gives the captcha dialog time to appear before it is taken as the latest dialog.
        screens.pass(1000);
        Dialog captcha = ShadowDialog.getLatestDialog();
        SwipeCaptchaView view = captcha.findViewById(R.id.swipeCaptchaView);
        // Swiping to 100, the value set as captcha.gap in setUp, makes matchCaptcha succeed. The
        // wait that follows lets the code request reach the Backend.
        view.setCurrentSwipeValue(100);
        view.matchCaptcha();
        screens.pass(2500);
    }

    private void signIn(String phone, String password) throws Exception {
        screens.start(LoginActivity.class).pass(500);
        text(R.id.phone, phone);
        text(R.id.password, password);
        screens.view(R.id.login).performClick();
        screens.pass(2500);
    }

    /** Clicks the view {@code id} of item {@code pos} of the list {@code listId} (its item view when id is 0). */
    private void clickItem(int listId, int pos, int id) throws Exception {
        RecyclerView list = screens.view(listId);
        // RecyclerView only holds view holders for rows that are laid out. The list is therefore
        // scrolled and given an exact 1080x1920 layout first; otherwise
        // findViewHolderForAdapterPosition would return null.
        list.scrollToPosition(pos);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        android.view.View item = list.findViewHolderForAdapterPosition(pos).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
        screens.pass(100);
    }

    @Test
    public void registerByPhoneGoesOnToChooseAnIdentity() throws Exception {
        screens.start(LoginActivity.class).pass(500);
        screens.view(R.id.register).performClick();
        screens.pass(500);
        requestCode("13900000003");
        // A wrong code first: the screen must stay on RegisterActivity and show the error text.
        // The code from sms.code then lets registration move on.
        text(R.id.code, "135790");
        text(R.id.et_password, "abc123");
        screens.view(R.id.bt_go).performClick();
        screens.pass(2000);
        assertTrue(screens.top() instanceof RegisterActivity);
        assertEquals("验证码错误", screens.<TextView>view(R.id.verification_error).getText().toString());

        text(R.id.code, "246810");
        screens.view(R.id.bt_go).performClick();
        screens.pass(2000);
        assertTrue(screens.top() instanceof ChooseIdentifyActivity);
    }

    @Test
    public void teacherOnboardingEndsAtTheCertificationOffer() throws Exception {
        signIn("13800000006", "666666");
        assertTrue(screens.top() instanceof ChooseIdentifyActivity);
        // Picks the identity at row 4, then rows 0 and 2 of the next list, then the gaoji view,
        // stepping forward with btn_next and waiting 2 seconds for each screen to load.
        clickItem(R.id.list, 4, 0);
        screens.view(R.id.btn_next).performClick();
        screens.pass(2000);
        clickItem(android.R.id.list, 0, R.id.item);
        clickItem(android.R.id.list, 2, R.id.item);
        screens.view(R.id.btn_next).performClick();
        screens.pass(2000);
        screens.view(R.id.gaoji).performClick();
        screens.view(R.id.btn_next).performClick();
        screens.pass(2000);
        RecyclerView recommended = screens.view(android.R.id.list);
        assertEquals(5, recommended.getAdapter().getItemCount()); // piano and violin: three courses, two live classes
        screens.view(R.id.start_study).performClick();
        screens.pass(2000);
        assertTrue(screens.top() instanceof ChooseQualificationActivity);
        // The offer screen reads 3 in its num view, and its next button opens an Html5Activity.
        assertEquals("3", screens.<TextView>view(R.id.num).getText().toString());
        screens.view(R.id.btn_next).performClick();
        screens.pass(500);
        assertTrue(screens.top() instanceof Html5Activity);
    }

    @Test
    public void homeShowsTheLocatedCityThenThePickedOneAndEachPageItsOwnModules() throws Exception {
        // Set before signIn so that the home page opened after login gets this location; its city
        // field is what the place view must show.
        System.setProperty("amap.location", "30.2741,120.1551,浙江省,杭州市,西湖区");
        signIn("13800000001", "123456");
        assertTrue(screens.top() instanceof MainActivity);
        assertEquals("杭州市", screens.<TextView>view(R.id.place).getText().toString());
        ShadowDialog.getLatestDialog().dismiss(); // the advert, shown once
        TabLayout pages = screens.view(R.id.label_view);
        // The second tab's page is recognised by one of its shown module titles.
        pages.getTabAt(1).select();
        screens.pass(1500);
        assertTrue(shown(screens.top().getWindow().getDecorView(), "名家直播"));

        android.app.Activity main = screens.top();
        screens.view(R.id.map_layout).performClick();
        screens.pass(500);
        android.app.Activity city = screens.top();
        assertTrue(city instanceof CityActivity);
        GridView hot = city.findViewById(R.id.id_gv_remen);
        // Taps the third hot city. The city screen's result is then passed back to MainActivity by
        // hand with receiveResult, because Robolectric does not deliver activity results on its
        // own. The place text must change to the picked city.
        hot.performItemClick(null, 2, 2);
        Shadows.shadowOf(main).receiveResult(Shadows.shadowOf(main).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(city).getResultCode(), Shadows.shadowOf(city).getResultIntent());
        screens.pass(500);
        assertTrue(screens.top() instanceof MainActivity);
        assertEquals("深圳", screens.<TextView>view(R.id.place).getText().toString());
    }

    @Test
    public void theHomeAdvertClosesWithItsScreenAndNeverOpensAfterIt() throws Exception {
        signIn("13800000001", "123456");
        Dialog advert = ShadowDialog.getLatestDialog();
        assertTrue(advert.isShowing());
        // Closing every screen must close the advert dialog along with it.
        screens.closeAll();
        assertFalse(advert.isShowing());

        // Clearing the seen-advert records makes the advert due again. Pausing the image loader
        // holds back its picture until after closeAll; resume then lets it arrive late, and no
        // advert dialog may appear at that point.
        Backend.start().store().records("phone_adverts_seen").clear();
        media.util.ImageLoader.getInstance().clearMemoryCache();
        media.util.ImageLoader.getInstance().pause(); // the advert's picture comes once its screen is gone
        signIn("13800000001", "123456");
        screens.closeAll();
        media.util.ImageLoader.getInstance().resume();
        screens.pass(1000);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Any dialog still showing must not be the advert, which is recognised by its
            // advertise_image view.
            assertFalse(d.isShowing() && d.findViewById(R.id.advertise_image) != null);
        }
    }

    @Test
    public void theHotCitiesHeaderOfTheCityListPicksNoCity() throws Exception {
        screens.start(CityActivity.class);
        android.widget.ListView cities = screens.view(R.id.country_lvcountry);
        // Position 0 is a header row, so tapping it must leave CityActivity open.
        cities.performItemClick(null, 0, 0); // a tap on 热门城市 above the hot cities' grid
        screens.pass(100);
        assertTrue(screens.top() instanceof CityActivity);
    }

    @Test
    public void noLocationShowsAFailureAndRefusedPermissionsOfferTheSettings() throws Exception {
        signIn("13800000001", "123456");
        // This test sets no amap.location property, so the home page must show the failure text.
        assertEquals("定位失败", screens.<TextView>view(R.id.place).getText().toString());

        screens.closeAll();
        // CAMERA is denied before MainActivity starts. The denial is then handed straight to the
        // PermissionManager request fragment with request code 0x70, and the dialog that follows
        // must offer the settings.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        screens.start(MainActivity.class);
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's permission request
        screens.pass(500);
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) screens.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof PermissionManager.RequestFragment) {
                f.onRequestPermissionsResult(0x70, new String[] {android.Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
            }
        }
        screens.pass(200);
        android.app.Activity main = screens.top();
        android.app.AlertDialog settings = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        // The negative button of the settings dialog must finish the main screen.
        settings.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        screens.pass(100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void feedShowsCollectionsRecommendationsAndFreeClasses() throws Exception {
        signIn("13800000001", "123456");
        // Selecting option 1 through setCheckAndNotify opens the feed page that is checked below.
        screens.<CustomRadioGroup2>view(R.id.home_options).setCheckAndNotify(1);
        screens.pass(2000);
        android.view.View feed = screens.top().getWindow().getDecorView();
        assertTrue(shown(feed, "声乐气息训练")); // collected
        assertTrue(shown(feed, "钢琴入门十二讲")); // recommended
        assertTrue(shown(feed, "老师: 王老师") || shown(feed, "老师: 李老师")); // a free live class
    }

    @Test
    public void feedListsEveryFreeClassAndStillOpensWhenNoneIsLeft() throws Exception {
        signIn("13800000001", "123456");
        screens.<CustomRadioGroup2>view(R.id.home_options).setCheckAndNotify(1);
        screens.pass(2000);
        android.view.View feed = screens.top().getWindow().getDecorView();
        assertTrue(shown(feed, "老师: 王老师"));
        assertTrue(shown(feed, "老师: 李老师"));

        screens.closeAll();
        // All screens are closed first, then every live class in phone_lives is marked as not free
        // before signing in again. The feed must still open and show its recommended course, with
        // no free class listed.
        for (com.google.gson.JsonObject l : Backend.start().store().records("phone_lives")) {
            l.addProperty("free", false);
        }
        signIn("13800000001", "123456");
        screens.<CustomRadioGroup2>view(R.id.home_options).setCheckAndNotify(1);
        screens.pass(2000);
        feed = screens.top().getWindow().getDecorView();
        assertTrue(shown(feed, "钢琴入门十二讲"));
        assertTrue(!shown(feed, "老师: 王老师") && !shown(feed, "老师: 李老师"));
    }

    @Test
    public void catalogueOpenedForAMajorShowsItsLiveClassesFiltered() throws Exception {
        android.content.Intent page = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), AllCourseActivity.class);
        // Both extras are strings. Major 1 with position 14 must open the live list already
        // filtered, with its filter bar reading the major's name.
        page.putExtra("major", "1");
        page.putExtra("position", "14");
        screens.start(page).pass(1500);
        assertEquals("钢琴", ((TextView) shownPage().findViewById(R.id.text_quyu)).getText().toString());
    }

    @Test
    public void catalogueOpenedOnItsLiveClassesHoldsOneLivePage() throws Exception {
        android.content.Intent page = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), AllCourseActivity.class);
        // Opening on index 1 must add exactly one AllLiveCourseFragment to the fragment manager.
        page.putExtra("index", "1");
        screens.start(page).pass(1500);
        int lives = 0;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) screens.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof yusi.ui.impl.fragment.AllLiveCourseFragment) {
                lives++;
            }
        }
        assertEquals(1, lives);
    }

    @Test
    public void catalogueFiltersVideoCoursesAndOrdersLiveClasses() throws Exception {
        signIn("13800000001", "123456");
        screens.view(R.id.main_btn).performClick();
        screens.pass(2000);
        assertTrue(screens.top() instanceof AllCourseActivity);
        android.view.View videos = shownPage();
        RecyclerView list = videos.findViewById(android.R.id.list);
        // There are six video courses unfiltered and two after picking the major at row 1 of the
        // filter list.
        assertEquals(6, list.getAdapter().getItemCount());
        ((android.widget.ListView) videos.findViewById(R.id.cate_city_listview)).performItemClick(null, 1, 1); // 钢琴
        screens.pass(1500);
        assertEquals(2, list.getAdapter().getItemCount());

        screens.<CustomRadioGroup2>view(R.id.course_options).setCheckAndNotify(0); // the live classes
        screens.pass(1500);
        // Choosing the ordering at row 2 of cate3_listview must leave three live classes, with the
        // expected title in the second row.
        android.view.View lives = shownPage();
        ((android.widget.ListView) lives.findViewById(R.id.cate3_listview)).performItemClick(null, 2, 2); // 最热
        screens.pass(1500);
        list = lives.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("小提琴考级直播班", textAt(list, 1, R.id.title));
    }

    @Test
    public void searchSuggestsKeysAndFindsCoursesAndLiveClassesOrNothing() throws Exception {
        signIn("13800000001", "123456");
        screens.view(R.id.search).performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof SearchActivity);
        assertEquals(6, screens.<RecyclerView>view(R.id.hot_search_rv).getAdapter().getItemCount());
        screens.<TextView>view(R.id.et_clear_search).setText("gang");
        screens.pass(1500);
        // Typing gang brings up two suggested keys. Row 3 of the hot list is then opened, and its
        // results page must count one live class and one course.
        assertEquals(2, screens.<RecyclerView>view(R.id.keywords_rv).getAdapter().getItemCount()); // 钢琴, 钢琴入门
        clickItem(R.id.hot_search_rv, 3, R.id.hot_search_item); // 小提琴
        screens.pass(1500);
        assertTrue(screens.top() instanceof SearchResultActivity);
        assertEquals("1个", screens.<TextView>view(R.id.live_number).getText().toString());
        assertEquals("共1门课程", screens.<TextView>view(R.id.video_number).getText().toString());

        // Finishing the results page returns to SearchActivity, where a key with no matches must
        // show none_search.
        screens.top().finish();
        screens.<TextView>view(R.id.et_clear_search).setText("架子鼓");
        screens.view(R.id.iv_search).performClick();
        screens.pass(1500);
        assertEquals(android.view.View.VISIBLE, screens.view(R.id.none_search).getVisibility());
    }

    @Test
    public void teacherSearchHistoryKeepsEachKeyOnceNewestFirst() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        SearchHistoryDao dao = SearchHistoryDao.getInstance(app);
        // The third save repeats the first key. Read newest first, the history must hold that key
        // only once, ahead of the other key.
        dao.saveKeyword("王老师");
        dao.saveKeyword("李老师");
        dao.saveKeyword("王老师");
        java.util.List<String> keys = new java.util.ArrayList<>();
        // Sorting by _id descending lists the most recently inserted row first.
        try (android.database.Cursor c = app.getContentResolver().query(SearchHistory.CONTENT_URI, null, null, null, "_id desc")) {
            while (c.moveToNext()) {
                keys.add(new SearchHistory(c).keyword);
            }
        }
        assertEquals(java.util.Arrays.asList("王老师", "李老师"), keys);
    }

    @Test
    public void teachersRecommendedThenAllOfAMajorLeadToTheirPages() throws Exception {
        signIn("13800000001", "123456");
        screens.start(AllTeacherActivity.class).pass(1500);
        RecyclerView recommended = shownPage().findViewById(android.R.id.list);
        // Two teachers are recommended. The all-teachers option lists three, and the major at row
        // 3 of the filter leaves one, whose row must open a PersonalInfoActivity showing that
        // teacher's name and introduction.
        assertEquals(2, recommended.getAdapter().getItemCount());
        screens.<CustomRadioGroup2>view(R.id.course_options).setCheckAndNotify(1); // all teachers
        screens.pass(1500);
        android.view.View all = shownPage();
        RecyclerView list = all.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());
        ((android.widget.ListView) all.findViewById(R.id.cate_city_listview)).performItemClick(null, 3, 3); // 小提琴
        screens.pass(1500);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("陈老师", textAt(list, 0, R.id.name));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof PersonalInfoActivity);
        assertEquals("陈老师", screens.<TextView>view(R.id.header_name).getText().toString());
        assertTrue(shown(screens.top().getWindow().getDecorView(), "小提琴、古筝双专业，专注考级辅导。"));
    }

    @Test
    public void anUncertifiedTeachersPageShowsNoIntroduction() throws Exception {
        // User 10005 gets certify_state 0 in the store before anything loads. The profile must
        // then show the empty view and hide the list.
        for (com.google.gson.JsonObject u : Backend.start().store().records("phone_users")) {
            if (u.get("userid").getAsString().equals("10005")) {
                u.addProperty("certify_state", "0");
            }
        }
        signIn("13800000001", "123456");
        android.content.Intent page = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), PersonalInfoActivity.class);
        page.putExtra("id", "10005");
        screens.start(page).pass(1500);
        assertEquals(android.view.View.VISIBLE, screens.view(R.id.empty).getVisibility());
        assertEquals(android.view.View.GONE, screens.view(android.R.id.list).getVisibility());
    }

    /** The root view of the catalogue page shown now. */
    private android.view.View shownPage() {
        // Returns the view of the first visible fragment in the fragment manager's order. With
        // several fragments visible, only the first is used.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) screens.top()).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new IllegalStateException("no page shown");
    }

    private static String textAt(RecyclerView list, int pos, int id) {
        // Forces a 1080x1920 layout so that the view holder at pos exists. If pos is not among the
        // rows laid out at that size, findViewHolderForAdapterPosition yields null and this
        // throws.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    /** Whether a shown text view under v reads text. */
    private static boolean shown(android.view.View v, String text) {
        // Matches the whole text only, and only on views that isShown reports as visible.
        // ViewGroups are searched depth first, stopping at the first match.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shown(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
