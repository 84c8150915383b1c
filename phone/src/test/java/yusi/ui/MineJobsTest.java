/*
 * Robolectric tests that drive the app's Mine-tab features end to end: settings and updates,
 * messages and pushes, profile and examinees, certification, in-app links, sharing, exams and
 * contests, plus contact merging and a width animation. Each test works through the shared Screens
 * helper, which starts activities, advances time and finds views on the top screen, and through
 * the Backend store, whose named record lists the tests seed and then read. The usual order is a
 * click, then `pass` so that posted work and replies run, then assertions on the top activity, a
 * toast, a dialog or a store record. Many tests first call `signInToMine`, which needs the store
 * reset in `setUp` so that its seeded accounts are found. Private helpers fill in what the test
 * runner does not do by itself: running started services, laying out lists so their rows exist,
 * and registering content providers and media metadata that answer with fixed rows.
 */
package yusi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.WebView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;
import yusi.R;
import media.util.AppSettings;
import media.util.ContactLoader;
import media.util.LoginUtil;
import media.util.SessionStore;
import media.util.ShareActivityHandler;
import media.util.WidthAnimator;
import yusi.ui.impl.activity.AddExamineeActivity;
import yusi.ui.impl.activity.AllCourseActivity;
import yusi.ui.impl.activity.CompetitionWorkActivity;
import yusi.ui.impl.activity.ImageViewActivity;
import yusi.ui.impl.activity.JoinMatchActivity;
import yusi.ui.impl.activity.PayInfoActivity;
import yusi.ui.impl.activity.UploadContestActivity;
import yusi.ui.impl.activity.ChooseQualificationActivity;
import yusi.ui.impl.activity.ChooseTagActivity;
import yusi.ui.impl.activity.DeclareActivity;
import yusi.ui.impl.activity.Html5Activity;
import yusi.ui.impl.activity.LoginActivity;
import yusi.ui.impl.activity.MainActivity;
import yusi.ui.impl.activity.MessageActivity;
import yusi.ui.impl.activity.MessageTypeActivity;
import yusi.ui.impl.activity.MineBaseInfoActivity;
import yusi.ui.impl.activity.MineOrderNewActivity;
import yusi.ui.impl.activity.SearchResultActivity;
import yusi.ui.impl.activity.SettingActivity;
import yusi.ui.impl.activity.StartActivity;
import yusi.ui.impl.activity.UploadPictureActivity;
import yusi.ui.impl.activity.UploadProductionActivity;
import yusi.ui.impl.activity.WHBChoseTestLevel;
import yusi.ui.impl.activity.WHBComitDocActivity;
import yusi.ui.impl.activity.WHBComitVideoActivity;
import yusi.ui.impl.activity.WHBGradeActivity;
import yusi.ui.impl.activity.WHBIntroduceActivity;
import yusi.ui.impl.activity.WHBLearningReportActivity;
import yusi.ui.impl.activity.WHBLearningReportListActivity;
import yusi.ui.impl.activity.WHBRTestProcessActivity;
import yusi.ui.impl.activity.WHBStudentListActivity;
import yusi.ui.impl.activity.WHBTheoryTestActivity;
import yusi.ui.widget.CustomRadioGroup2;

/** The Mine tab's jobs: settings and update, messages, profile, certification, links, share. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app is made after the backend stand-in is up
public class MineJobsTest {
    /**
     * Every test reaches the app's activities only through this helper, either by starting one or
     * by reading the top one; `setUp` makes a fresh one per test.
     */
    private Screens screens;
    /**
     * Tests read this store's named record lists (users, examinees, uploads, votes and others) to
     * check what the app sent, and add records to it to set up a case.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Records that one test adds, such as a release, an exam entry or share rewards, would
        // otherwise stay for the next test; exact counts like one reward or four examinees depend
        // on this reset.
        backend.store().reset();
        yusi.network.impl.RequestUserInfo.getInstance().reset(); // a new app process has not fetched its user yet
        // Created after both resets, so that no activity opened here sees the previous test's
        // data.
        screens = new Screens();
    }

    /** Runs what the last steps posted (a click listener re-arms itself so), as the app's looper would. */
    @After
    public void tearDown() {
        // Idling the main looper here means a runnable that a test's last click posted still runs
        // before the next test begins.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** From the app's start through the guide and sign-in to the Mine tab. */
    private void signInToMine(String phone, String password) throws Exception {
        // Passing 3000 ms gives the start screen time to hand over to the guide, whose pager is
        // read on the next line.
        screens.start(StartActivity.class).pass(3000);
        ViewPager pages = screens.view(R.id.pages);
        // Jumping to the last page with smoothScroll set to false needs no animation time; the
        // short pass afterwards lets the pager attach that page.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        screens.pass(100);
        // The enter button is looked up in the pager's last attached child, taken here as the page
        // just shown.
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.enter).performClick();
        screens.pass(500);
        assertTrue(screens.top() instanceof LoginActivity);
        screens.<TextView>view(R.id.phone).setText(phone);
        screens.<TextView>view(R.id.password).setText(password);
        // The login click sends the phone and password to the backend, so the 3000 ms pass has to
        // cover the reply and the switch to the main screen.
        screens.view(R.id.login).performClick();
        screens.pass(3000);
        // The assertion message is the top activity's toString, so a failure shows which screen
        // the sign-in stopped on.
        assertTrue(screens.top().toString(), screens.top() instanceof MainActivity);
        // Tab index 3 is the Mine tab that every caller then works in; the 1500 ms pass lets its
        // content load.
        screens.<TabLayout>view(R.id.tablayout).getTabAt(3).select();
        screens.pass(1500);
    }

    /** Runs the services the app started, as the system would. */
    private void runServices() throws Exception {
        Intent intent;
        // Each call takes one intent off the application's started-service queue, so the loop
        // stops only when it is empty, and a service started while another one runs is handled in
        // the same loop.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Each service gets create and then onStartCommand with flags 0 and start id 1; it is
            // never destroyed, so its work must finish within the command.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    private DialogFragment dialog(String tag) {
        // Returns null when no fragment with this tag is attached, which is how the update test
        // checks that no notice was shown; the top activity must be a FragmentActivity.
        return (DialogFragment) ((FragmentActivity) screens.top()).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void settingsKeepTheSwitchesShowTheTermsAndLogOut() throws Exception {
        signInToMine("13800000001", "123456");
        screens.view(R.id.btn_setting).performClick();
        screens.pass(500);
        assertTrue(screens.top() instanceof SettingActivity);
        assertEquals("版本4.1.10", screens.<TextView>view(R.id.version).getText().toString());
        // One click on each switch is expected to turn it off, so this test assumes that both push
        // messages and auto-play start on.
        screens.view(R.id.is_push_msg).performClick();
        screens.pass(100);
        screens.view(R.id.is_auto_play).performClick();
        screens.pass(100);
        assertFalse(AppSettings.isNotifyEnabled());
        assertFalse(AppSettings.isAutoPlay());

        screens.view(R.id.declare).performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof DeclareActivity);
        String declare = screens.<TextView>view(R.id.content).getText().toString();
        assertTrue(declare, declare.startsWith("本应用所载课程"));
        // Finishing the terms screen returns to settings, which the next lines read as the top
        // activity.
        screens.top().finish();
        screens.pass(100);

        // A reference is kept because logging out finishes settings and leaves the main screen on
        // top, yet its result intent is still checked afterwards.
        SettingActivity settings = (SettingActivity) screens.top();
        screens.view(R.id.btn_logout).performClick();
        screens.pass(2000);
        assertTrue(screens.top() instanceof MainActivity);
        assertTrue(LoginUtil.isNotLoggedIn());
        assertEquals("logout", shadowOf(settings).getResultIntent().getStringExtra("action"));
        // An empty session table shows that the logout also reached the backend, not only the
        // local login state.
        assertTrue(backend.store().records("phone_sessions").isEmpty());
    }

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        signInToMine("13800000001", "123456");
        screens.view(R.id.btn_setting).performClick();
        screens.pass(500);
        // The update check is done by a started service, so `runServices` must run before time
        // passes or the check never happens.
        screens.view(R.id.check_update).performClick();
        runServices();
        screens.pass(1500);
        // With only the seeded releases in the store, the check finds nothing newer and no notice
        // fragment is attached.
        assertNull("the installed version is the newest", dialog("update_notice"));

        // With this release record in the store, the same check now finds a newer version, and its
        // notice shows `ver_desc` as its content.
        JsonObject release = new JsonObject();
        release.addProperty("app", "com.example.courses");
        release.addProperty("version", 4012000);
        release.addProperty("ver_name", "4.1.20");
        release.addProperty("ver_desc", "考级视频提交");
        release.addProperty("ver_force_version", 4000000);
        backend.store().records("phone_releases").add(release);
        screens.view(R.id.check_update).performClick();
        runServices();
        screens.pass(1500);
        DialogFragment notice = dialog("update_notice");
        assertNotNull(notice);
        assertEquals("考级视频提交", ((TextView) notice.getView().findViewById(R.id.content)).getText().toString());
        // Accepting the notice starts the download as another service, which the following
        // `runServices` call runs.
        notice.getView().findViewById(R.id.ok).performClick();
        screens.pass(100);
        runServices();
        screens.pass(1500);

        DialogFragment install = dialog("update_install");
        assertNotNull(install);
        install.getView().findViewById(R.id.ok).performClick();
        // The install button hands the downloaded file to the system as a VIEW intent with the
        // package-archive MIME type.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        // The bytes the backend serves for this release are its name, a newline and its
        // description, so reading the file back proves that the intent points at the file just
        // downloaded.
        assertEquals("4.1.20\n考级视频提交", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "UTF-8"));
    }

    /** A link as the system hands it to the main screen (MainActivity takes it through handleIntent). */
    private static Intent link(String uri) {
        // The explicit class makes `buildActivity` launch MainActivity with this URI as its intent
        // data, just as an outside link would arrive.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** The activity the next started intent reaches: its own class, else the manifest's filter for it. */
    private static String nextScreen() {
        // This call removes the intent from the queue, so each started activity can be checked
        // only once this way.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An explicit intent names its class directly; an implicit one is resolved against the
        // manifest's intent filters instead.
        if (next.getComponent() != null) {
            return next.getComponent().getClassName();
        }
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
        // Returns null when nothing in the manifest matches the intent.
        return ri == null ? null : ri.activityInfo.name;
    }

    @Test
    public void linksReachTheirScreensFromOutsideAndFromAPage() throws Exception {
        // `setup` runs create, start and resume, so the router has already handled the link and
        // started its target by the time the next line looks.
        Robolectric.buildActivity(MainActivity.class, link("yusieduclass3://app/course_filter?index=1&position=14&major=1")).setup();
        assertEquals(AllCourseActivity.class.getName(), nextScreen());

        Html5Activity page = Robolectric.buildActivity(Html5Activity.class,
                new Intent().putExtra("url", "http://edu.example/mobile4000/activity/spring")).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The web view's client is called directly with the URL, as the WebView would call it on a
        // navigation; the jump parameter is URL-encoded JSON.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "yusieduclass3://app/html?jump_type=search_result&jump_parameter=%7B%22key%22%3A%22%E9%92%A2%E7%90%B4%22%7D");
        // `peek` leaves the intent on the queue, so `nextScreen` below still finds and removes
        // that same intent; the two calls must stay in this order.
        Intent search = shadowOf(page).peekNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), nextScreen());
        assertEquals("钢琴", search.getStringExtra("search"));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://edu.example/mobile4000/activity/summer");
        // A plain http address starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The client loads the address into the same web view itself.
        assertEquals("http://edu.example/mobile4000/activity/summer", shadowOf(web).getLastLoadedUrl());
    }

    /** A page's link to another page opens that page's address as written, its encoded values kept. */
    @Test
    public void aPageLinkOpensItsAddressAsWritten() throws Exception {
        // The `%26` in the query is the case under test: it must reach the new page still encoded.
        String address = "http://www.school.example/activity/summer.html?from=a%26b";
        screens.start(new Intent(RuntimeEnvironment.getApplication(), Html5Activity.class)
                .putExtra("url", "http://edu.example/mobile4000/activity/spring"));
        WebView web = screens.view(R.id.webView);
        // `Uri.encode` wraps the whole address as one parameter, so the app has to decode exactly
        // once to get the address back with its `%26` intact.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yusieduclass3://app/html?url=" + Uri.encode(address));
        screens.pass(300);
        WebView opened = screens.view(R.id.webView);
        // A new Html5Activity with its own web view is on top, not the page that received the
        // link.
        assertTrue(opened != web);
        assertEquals(address, shadowOf(opened).getLastLoadedUrl());
    }

    @Test
    public void aUserLinkAsksAGuestToSignInFirst() throws Exception {
        // No one is signed in after `setUp`, so the order link is expected to lead to the login
        // screen.
        Robolectric.buildActivity(MainActivity.class, link("yusieduclass3://app/user_order")).setup();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // Nothing else was started, so a guest does not also get the order screen behind the
        // login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // signed in, the same link goes on to its screen rather than back into the router
        signInToMine("13800000001", "123456");
        // Closing every screen left by the sign-in makes the second MainActivity handle the link
        // on its own.
        screens.closeAll();
        Robolectric.buildActivity(MainActivity.class, link("yusieduclass3://app/user_order")).setup();
        assertEquals(MineOrderNewActivity.class.getName(), nextScreen());
    }

    private RecyclerView list() {
        // Lists that keep the platform's default list id are read through this overload.
        return list(android.R.id.list);
    }

    /** A list laid out on the phone's screen, so that its rows exist. */
    private RecyclerView list(int id) {
        RecyclerView list = screens.view(id);
        // Measuring with spec 0 (unspecified, size 0) and then laying out at 360 by 2000 pixels
        // makes the adapter bind rows in that area; rows past 2000 pixels get no view holder, and
        // `findViewHolderForAdapterPosition` returns null for them.
        list.measure(0, 0);
        list.layout(0, 0, 360, 2000);
        return list;
    }

    @Test
    public void messagesListOpenTheirLinksAndCategoriesFilterThem() throws Exception {
        signInToMine("13800000001", "123456");
        screens.view(R.id.r_mail).performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof MessageActivity);
        // The title's count and the list's size are checked separately, and this test expects them
        // to differ: 2 in the title, 3 rows.
        assertEquals("消息(2)", screens.<TextView>view(R.id.actionbar_title).getText().toString());
        assertEquals(3, list().getAdapter().getItemCount());
        // The first message carries a link that leads to the course list.
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof AllCourseActivity);

        // The category screen's first row shows a count of 1 and opens the message list filtered
        // to that category, which holds two rows.
        screens.start(MessageTypeActivity.class).pass(1500);
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("1", ((TextView) list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.num)).getText().toString());
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof MessageActivity);
        assertEquals(2, list().getAdapter().getItemCount());
    }

    private static void adminSends(String sender, String title, String link) {
        // The custom element carries the push: its description is the title, its data the button
        // text and its ext the link, each as bytes in the platform's default charset.
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(title);
        elem.setData("点此查看".getBytes());
        elem.setExt(link.getBytes());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // Delivered as a one-to-one conversation, so the app's message listener receives it as it
        // would a real push from that sender.
        TIMManager.getInstance().deliver(TIMConversationType.C2C, sender, sender, message);
    }

    @Test
    public void anAdminPushBecomesANotificationThatOpensItsLink() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message from an ordinary user is expected to raise no notification, even though it
        // carries a link.
        adminSends("10002", "私信", "yusieduclass3://app/user_order");
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        adminSends("yusi_online_admin", "新消息", "yusieduclass3://app/user_message");
        // Only the admin sender's message turns into a notification, titled with the element's
        // description.
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("新消息", shadowOf(n).getContentTitle().toString());
        // The notification's pending intent opens MainActivity with the pushed link as its data,
        // so the router handles it as an outside link.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("yusieduclass3://app/user_message", open.getDataString());

        // With notifications turned off in settings, the third push must leave the count at the
        // one notification posted before.
        AppSettings.setNotifyEnabled(false);
        adminSends("yusi_online_admin", "再一条", "yusieduclass3://app/user_message");
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    /** A page asks to share itself; shared on WeChat, its callback link rewards the user once. */
    @Test
    public void aSharedPageRewardsItsUserOnceAfterWeixinSharedIt() throws Exception {
        signInToMine("13800000001", "123456");
        screens.start(Html5Activity.class);
        WebView web = screens.view(R.id.webView);
        String share = "{\"returnCode\":\"0000\",\"datas\":{\"title\":\"春季艺术节\",\"content\":\"作品征集\","
                + "\"url\":\"http://edu.example/mobile4000/activity/spring\","
                + "\"callBackLink\":\"http://api.courses.example/?urlparam=mobile3/my/rewardaftershare&aid=spring\"}}";
        // The share request travels as URL-encoded JSON in `jump_parameter`; its `callBackLink` is
        // the address the app calls after a successful share.
        String link = "yusieduclass3://app/html?jump_type=h5_share_info&jump_parameter=" + Uri.encode(share);
        System.setProperty("wechat.account", "oWx10003"); // the WeChat stand-in's signed-in account
        try {
            // Sharing the same page twice is done on purpose: the single reward record checked
            // below shows that the callback rewards only once.
            for (int i = 0; i < 2; i++) {
                shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
                screens.pass(300);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Each routed link is expected to open a share panel as a dialog.
                assertTrue(dialog.isShowing());
                dialog.findViewById(R.id.share_weixin_friend).performClick();
                screens.pass(1000);
            }
        } finally {
            // Clearing the property in `finally` keeps it from leaking into other tests, and it
            // also makes the share below run with no WeChat account.
            System.clearProperty("wechat.account");
        }
        assertEquals(1, backend.store().records("phone_share_rewards").size());

        // no WeChat on the phone: the share fails and nothing is rewarded
        backend.store().records("phone_share_rewards").clear();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        screens.pass(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_circle).performClick();
        screens.pass(1000);
        assertTrue(backend.store().records("phone_share_rewards").isEmpty());
    }

    @Test
    public void afterAPaymentTheShareActivityOffersItsShare() throws Exception {
        signInToMine("13800000001", "123456");
        // The handler is constructed with the top activity and an order number and is expected to
        // fetch the share offer and show it as a dialog fragment.
        new ShareActivityHandler((FragmentActivity) screens.top(), "T20240301001");
        // Polls until the dialog fragment is attached, for at most 1500 ms, instead of waiting the
        // full time.
        screens.passUntil(() -> dialog("share_activity_dialog") != null, 1500);
        DialogFragment offer = dialog("share_activity_dialog");
        assertEquals("购买成功！分享给好友，双方各得 20 金币",
                ((TextView) offer.getView().findViewById(R.id.title)).getText().toString());
        // Accepting the offer opens the same share panel that pages use, with its WeChat friend
        // button.
        offer.getView().findViewById(R.id.ok).performClick();
        screens.pass(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_friend));
    }

    private JsonObject user(String userid) {
        // A linear search by userid over the store's user records; it returns the record object
        // itself, so values the backend wrote are read straight from it.
        for (JsonObject u : backend.store().records("phone_users")) {
            if (u.get("userid").getAsString().equals(userid)) {
                return u;
            }
        }
        // A missing user fails the test with the asked id as the message.
        throw new AssertionError(userid);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the new avatar is decoded from its file
    public void theProfileTakesTagsANicknameAndSexAndRefusesALongNickname() throws Exception {
        signInToMine("13800000001", "123456");
        screens.view(R.id.btn_info).performClick();
        screens.pass(2000);
        MineBaseInfoActivity info = (MineBaseInfoActivity) screens.top();
        GridView tags = screens.view(R.id.tag_list);
        assertEquals(3, tags.getAdapter().getCount()); // 钢琴, 考级 and the "+" cell
        // Position 2 is the "+" cell, which opens the tag chooser.
        tags.performItemClick(null, 2, 0);
        screens.pass(1500);
        assertTrue(screens.top() instanceof ChooseTagActivity);
        GridView professions = screens.view(R.id.taglist1);
        // The clicked row's view is passed along so the adapter can mark that cell as chosen.
        professions.performItemClick(professions.getChildAt(1), 1, 0); // 美术 as well
        screens.view(R.id.btn_commit).performClick();
        screens.pass(1500);
        // After the commit, the user's labels hold three comma-separated codes: the two tags
        // already shown and the profession picked here.
        assertEquals("11,12,22", user("10001").get("labels").getAsString());
        // The chooser's answer to the profile screen is simulated with code 1, which is expected
        // to make it reload the tags: four cells now, counting the "+" cell.
        shadowOf(info).receiveResult(new Intent(info, ChooseTagActivity.class), android.app.Activity.RESULT_OK,
                new Intent().putExtra("code", 1));
        screens.pass(1500);
        assertEquals(4, screens.<GridView>view(R.id.tag_list).getAdapter().getCount());

        screens.<TextView>view(R.id.edit_nicheng).setText("小艺同学的名字");
        screens.view(R.id.btn_update).performClick();
        // The seven-character nickname is refused with a toast before any request, which is why
        // the toast can be read without passing time.
        assertEquals("用户昵称最多5个字符！", ShadowToast.getTextOfLatestToast());
        screens.pass(100);
        // a new avatar: picked in the gallery, then squared in the crop screen (both answer as those apps would)
        screens.view(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_image).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // Three bytes are enough, because the picked file is only handed on to the crop screen,
        // never decoded.
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        shadowOf(info).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The crop intent's EXTRA_OUTPUT names the file where the app expects the cropped image;
        // the test writes an 8 by 8 PNG there as the crop app would.
        Uri cropped = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        File square = new File(cropped.getPath());
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", square);
        shadowOf(info).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent().putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cropped));
        screens.pass(100);

        screens.<TextView>view(R.id.edit_nicheng).setText("小艺同学");
        // Choosing the boy option is stored as sex "1".
        screens.view(R.id.ra_boy).performClick();
        screens.view(R.id.btn_update).performClick();
        screens.pass(1500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小艺同学", user("10001").get("nick").getAsString());
        assertEquals("1", user("10001").get("sex").getAsString());
        // The expected picture address ends in the cropped file's length in bytes, so it follows
        // from the PNG just written.
        assertEquals("http://api.courses.example/img/avatar/10001_" + square.length() + ".jpg", user("10001").get("picture").getAsString());
    }

    @Test
    public void tagsCommittedBeforeTheirListHasLoadedSendNothing() throws Exception {
        // No one is signed in and no time passes, so the commit below happens before the tag list
        // has loaded.
        screens.start(ChooseTagActivity.class);
        screens.view(R.id.btn_commit).performClick();
        screens.pass(1500);
        // After 1500 ms the chooser is still on top: the early commit neither finished it nor
        // opened another screen.
        assertTrue(screens.top() instanceof ChooseTagActivity);
    }

    @Test
    public void examineesAreListedEditedWhereAllowedAndAddedOnce() throws Exception {
        signInToMine("13800000001", "123456");
        screens.view(R.id.btn_info).performClick();
        screens.pass(2000);
        CustomRadioGroup2 tabs = screens.top().findViewById(R.id.course_options);
        // Index 1 switches the profile to its examinee list.
        tabs.setCheckAndNotify(1);
        screens.pass(1500);
        assertEquals(2, list().getAdapter().getItemCount());
        // The second row is an examinee who has sat an exam, so the edit screen opens with its
        // fields disabled.
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof AddExamineeActivity);
        assertEquals("110101201406078413", screens.<TextView>view(R.id.idcard).getText().toString());
        assertFalse(screens.view(R.id.name).isEnabled()); // 李小乐 has sat an exam: no edits
        screens.top().finish();
        screens.pass(100);

        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        screens.pass(1500);
        screens.<TextView>view(R.id.address).setText("北京市西城区");
        screens.view(R.id.save).performClick();
        screens.pass(1500);
        assertEquals("考生信息已保存", ShadowToast.getTextOfLatestToast());
        // The edited address is saved into the first examinee record in the store.
        assertEquals("北京市西城区", backend.store().records("phone_examinees").get(0).get("address").getAsString());

        screens.view(R.id.add).performClick();
        screens.pass(1000);
        // Saving an empty form is refused with a toast before any request.
        screens.view(R.id.save).performClick();
        assertEquals("请填写姓名、手机号和身份证号", ShadowToast.getTextOfLatestToast());
        screens.<TextView>view(R.id.name).setText("李小星");
        screens.<TextView>view(R.id.phone).setText("13800000001");
        // This ID number already belongs to an examinee, so the add is refused as a duplicate.
        screens.<TextView>view(R.id.idcard).setText("110101201406078413");
        screens.view(R.id.save).performClick();
        screens.pass(1500);
        assertEquals("该考生已添加", ShadowToast.getTextOfLatestToast());
        // After the refused duplicate, the store is expected to hold four examinee records.
        assertEquals(4, backend.store().records("phone_examinees").size());
    }

    /** The gallery: a picture picked there is found by its content link (MediaStore's data column). */
    private static Uri galleryPicture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.png");
        // A real 16 by 10 PNG is written, because the picked picture is decoded after it is found.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        // This provider takes the MediaStore authority, and every query returns one row whose DATA
        // column is the file's path, whatever URI or projection is asked for.
        ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new android.content.ContentProvider() {
            @Override
            public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {android.provider.MediaStore.Images.ImageColumns.DATA});
                c.addRow(new Object[] {file.getPath()});
                return c;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, android.content.ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // Any media URI would do here, because the provider above ignores the URI it is queried
        // with.
        return Uri.parse("content://media/external/images/media/1");
    }

    @Test
    public void aTeacherOpensCertificationFromMineAndItsPageSendsThePhotos() throws Exception {
        signInToMine("13800000002", "654321");
        // The teacher account sees the certification button, while the student account in the next
        // test finds it GONE.
        assertEquals(android.view.View.VISIBLE, screens.view(R.id.btn_teacher_renzheng).getVisibility());
        screens.view(R.id.btn_teacher_renzheng).performClick();
        screens.pass(500);
        assertTrue(screens.top() instanceof Html5Activity);
        WebView web = screens.view(R.id.webView);
        // The page's `uploadPicture2` link opens the photo upload screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yusieduclass3://app/html?jump_type=uploadPicture2");
        screens.pass(1500);
        assertTrue(screens.top() instanceof UploadPictureActivity);
        screens.view(R.id.btn_next).performClick(); // the ID card is already on file
        screens.pass(1500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Submitting with the ID card already on file sets the teacher's certify_state to "1".
        assertEquals("1", user("10002").get("certify_state").getAsString());
    }

    @Test
    public void aStudentNeedsAnIdCardPhotoThenGoesUnderReview() throws Exception {
        signInToMine("13800000001", "123456");
        assertEquals(android.view.View.GONE, screens.view(R.id.btn_teacher_renzheng).getVisibility());
        screens.start(UploadPictureActivity.class).pass(1500);
        UploadPictureActivity upload = (UploadPictureActivity) screens.top();
        screens.view(R.id.btn_next).performClick();
        // With no ID card photo chosen, the next button is refused with a toast and nothing is
        // sent.
        assertEquals("请提交身份证", ShadowToast.getTextOfLatestToast());
        screens.pass(100);

        screens.view(R.id.add_idcard).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The gallery's answer is simulated with the content URI that `galleryPicture` registered,
        // so the screen resolves it to the PNG file.
        shadowOf(upload).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        screens.pass(100);
        screens.view(R.id.btn_next).performClick();
        screens.pass(1500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The student's submission is expected to set certify_state to "2", unlike the teacher's
        // "1".
        assertEquals("2", user("10001").get("certify_state").getAsString());

        screens.start(ChooseQualificationActivity.class).pass(1500);
        assertEquals("3", screens.<TextView>view(R.id.num).getText().toString()); // the certified teachers so far
        screens.view(R.id.btn_next).performClick();
        screens.pass(500);
        // The qualification screen shows the number of certified teachers, and its next button
        // opens a page.
        assertTrue(screens.top() instanceof Html5Activity);
    }

    /** A video picked in the gallery (its file, with the first frame the media decoder would show). */
    private static Uri pickedVideo(String name) throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The video is 300 KiB of zero bytes (307200), the size the upload test later expects in
        // the uploads record.
        Files.write(video.toPath(), new byte[300 * 1024]);
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(320, 180, android.graphics.Bitmap.Config.ARGB_8888);
        String path = video.getAbsolutePath();
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
        // A duration of 2000 ms puts the middle at 1000 ms, which is the 1_000_000 microseconds
        // given for the frame below.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(path, 1_000_000, frame); // the middle frame is the thumbnail
        // The returned file URI keeps the given name, so the extension decides whether the upload
        // screen accepts the format.
        return Uri.fromFile(video);
    }

    @Test
    public void aProductionIsUploadedSubmittedAndPublishedFromTheMusicHall() throws Exception {
        signInToMine("13800000001", "123456");
        // Tab index 2 is the music hall, which holds the upload button.
        screens.<TabLayout>view(R.id.tablayout).getTabAt(2).select();
        screens.pass(1500);
        screens.view(R.id.btn_upload).performClick();
        screens.pass(1500);
        UploadProductionActivity upload = (UploadProductionActivity) screens.top();
        screens.view(R.id.adv_iv).performClick();
        screens.pass(1000);
        // The free-course banner refuses with a toast while no work has been uploaded.
        assertEquals("上传作品后才能免费拿课", ShadowToast.getTextOfLatestToast());

        screens.view(R.id.upload_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_video).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(upload).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(pickedVideo("recital.avi")));
        // The .avi file is refused with a toast before any upload starts, so no service runs for
        // it.
        assertEquals("文件格式不支持", ShadowToast.getTextOfLatestToast());
        shadowOf(upload).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(pickedVideo("recital.mp4")));
        // The .mp4 is uploaded by a started service, so it has to be run here; the 5000 ms pass
        // covers the upload and its reply.
        runServices();
        screens.pass(5000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The new work is expected as the second record of the works list.
        JsonObject work = backend.store().records("phone_odeum_works").get(1);
        assertEquals("10001", work.get("uid").getAsString());
        assertEquals(300 * 1024, backend.store().records("uploads").get(0).get("size").getAsInt());
        assertTrue(work.get("has_cover").getAsBoolean());

        screens.view(R.id.publish_btn).performClick();
        screens.pass(1500);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The same record object is read again after publishing, so the backend's change is seen
        // without looking it up again.
        assertTrue(work.get("published").getAsBoolean());
    }

    /**
     * The exam link's jump parameter is URL-encoded JSON with `jump_to_rules`, `ogid` and `sid`.
     */
    private static final String EXAM = "yusieduclass3://app/html?jump_type=exam&jump_parameter="
            + Uri.encode("{\"jump_to_rules\":\"1\",\"ogid\":\"5\",\"sid\":\"51\"}");

    private void openStep(int position) throws Exception {
        ListView steps = screens.view(R.id.list);
        // The check comes before the click because `performItemClick` would fire on a disabled row
        // too; the message names the step that was not open.
        assertTrue("step " + position + " is open", steps.getAdapter().isEnabled(position));
        // The row view is built through the adapter with no recycled view, and the position is
        // passed as the id too.
        steps.performItemClick(steps.getAdapter().getView(position, null, steps), position, position);
        screens.pass(1500);
    }

    @Test
    public void aCertifiedTeacherEntersAnExamineeForALevelWithAnExchangeCode() throws Exception {
        signInToMine("13800000002", "654321");
        // Any web view serves, because the router's client is called directly with the exam link.
        WebView web = new WebView(screens.top()); // the training page's link
        new media.util.WebUrlRouter.BaseWebViewClient().shouldOverrideUrlLoading(web, EXAM);
        screens.pass(1500);
        assertTrue(screens.top() instanceof WHBIntroduceActivity);
        screens.view(R.id.enter_test).performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof WHBStudentListActivity);
        assertEquals(2, list().getAdapter().getItemCount());
        // The selected row's edit dialog is read from its tip text before it is dismissed.
        list().findViewHolderForAdapterPosition(1).itemView.performClick(); // not the teacher: asked to edit
        assertEquals("考生信息必须跟当前帐号\n认证教师信息一致",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof WHBRTestProcessActivity);
        // Choosing the examinee row stores that examinee's id in the session, which the process
        // screen then uses.
        assertEquals("7003", SessionStore.getUserId());
        assertFalse(screens.<ListView>view(R.id.list).getAdapter().isEnabled(1)); // no level yet: no theory test

        openStep(0);
        WHBChoseTestLevel levels = (WHBChoseTestLevel) screens.top();
        // The first level is chosen before paying, so the payment intent carries that level's lid.
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        screens.view(R.id.pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The payment screen is not opened; only the intent it would get is read, with type 6 and
        // lid "1".
        Intent pay = shadowOf(levels).getNextStartedActivity();
        assertEquals(6, pay.getIntExtra("type", 0));
        assertEquals("1", pay.getStringExtra("lid"));
        screens.pass(100);

        screens.view(R.id.exchange).performClick();
        Dialog exchange = ShadowDialog.getLatestDialog();
        // A code for the other level is refused inside the dialog, which stays open for the second
        // try.
        exchange.<TextView>findViewById(R.id.code).setText("WHB2K9P5"); // the other level's code
        exchange.findViewById(R.id.btn_ok).performClick();
        screens.pass(1000);
        assertEquals("兑换码与所选等级不符", exchange.<TextView>findViewById(R.id.tip).getText().toString());
        exchange.<TextView>findViewById(R.id.code).setText("WHB1A7Q3");
        exchange.findViewById(R.id.btn_ok).performClick();
        screens.pass(1000);
        assertEquals("兑换成功，已报名", exchange.<TextView>findViewById(R.id.tip).getText().toString());
        // The process screen is reopened from scratch so that it reloads the entry just made by
        // the exchange.
        screens.closeAll();
        screens.start(WHBRTestProcessActivity.class).pass(1500);
        assertTrue(screens.<ListView>view(R.id.list).getAdapter().isEnabled(1)); // the theory test is open now
    }

    @Test
    public void anEnteredExamineeTakesTheTheoryHandsInVideoDocumentAndReportThenSeesTheResult() throws Exception {
        signInToMine("13800000002", "654321");
        JsonObject entry = new JsonObject();
        entry.addProperty("eid", "7003");
        entry.addProperty("lid", "1");
        entry.addProperty("code", "WHB1M2X8");
        entry.addProperty("aid", "a7003_1");
        // Seeding this entry makes the examinee count as entered for level 1, so the theory step
        // is open without paying.
        backend.store().records("phone_whb_entries").add(entry);
        // The session is set directly instead of through the student list, to the examinee and the
        // value the process screen reads.
        SessionStore.setUserId("7003");
        SessionStore.setPhone("51");
        screens.start(WHBRTestProcessActivity.class).pass(1500);

        openStep(1);
        assertTrue(screens.top() instanceof WHBTheoryTestActivity);
        for (int answer : new int[] {1, 2}) { // 440Hz, then 四拍
            list(R.id.list).findViewHolderForAdapterPosition(answer).itemView.performClick();
            // Each answer is followed by the button that moves to the next question.
            screens.view(R.id.btn).performClick();
            screens.pass(1000);
        }
        // A further press after the last answer finishes the test and opens the video step.
        screens.view(R.id.btn).performClick();
        screens.pass(1500);
        WHBComitVideoActivity video = (WHBComitVideoActivity) screens.top();
        screens.view(R.id.btn_next).performClick();
        // Going on without a video is refused with a toast, so no time needs to pass before
        // reading it.
        assertEquals("请先上传视频", ShadowToast.getTextOfLatestToast());
        screens.pass(100);
        screens.view(R.id.choice_video_iv1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_video).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The upload runs as a started service, run by `runServices` on the next line.
        shadowOf(video).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(pickedVideo("etude.mp4")));
        runServices();
        screens.pass(5000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        screens.view(R.id.btn_next).performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof WHBLearningReportListActivity);
        // The click goes to the row's inner layout view, which is expected to hold the row's click
        // listener.
        list(R.id.report_rv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof WHBLearningReportActivity);
        screens.<TextView>view(R.id.title).setText("初级培训学习报告");
        screens.<TextView>view(R.id.text).setText("通过本次培训，我学会了分步示范与即时反馈。");
        screens.view(R.id.save).performClick();
        screens.pass(1500);

        // Reopening the process screen makes it reload the steps the finished video and report
        // have opened.
        screens.closeAll();
        screens.start(WHBRTestProcessActivity.class).pass(1500);
        openStep(2);
        WHBComitDocActivity doc = (WHBComitDocActivity) screens.top();
        screens.view(R.id.choice_doc_iv1).performClick();
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson.docx");
        Files.write(plan.toPath(), new byte[2048]);
        // The file chooser's answer is simulated with a 2048-byte .docx file from the cache.
        shadowOf(doc).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
                android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        screens.pass(1500);
        assertEquals("文档提交成功", ShadowToast.getTextOfLatestToast());
        screens.closeAll();
        screens.start(WHBRTestProcessActivity.class).pass(1500);

        openStep(3);
        assertTrue(screens.top() instanceof WHBGradeActivity);
        // The grade screen sums up the theory result (2 of 2) and the review state of the other
        // parts.
        assertEquals("理论 2/2，视频与报告评审中", screens.<TextView>view(R.id.score).getText().toString());
    }

    @Test
    public void aTeacherVotesAndScoresContestEntriesAndSeesTheWinners() throws Exception {
        signInToMine("13800000002", "654321");
        screens.<TabLayout>view(R.id.tablayout).getTabAt(2).select();
        screens.pass(1500);
        // The music hall's works picture leads to the contest list.
        screens.view(R.id.other).performClick(); // the music hall's works picture
        screens.pass(1500);
        assertTrue(screens.top() instanceof JoinMatchActivity);
        assertEquals(4, list(R.id.list).getAdapter().getItemCount()); // header, title, two groups
        // Position 2 is the first group, after the header and title rows.
        list(R.id.list).findViewHolderForAdapterPosition(2).itemView.performClick();
        screens.pass(1500);
        assertTrue(screens.top() instanceof CompetitionWorkActivity);
        RecyclerView.ViewHolder own = list().findViewHolderForAdapterPosition(1); // 王老师's own entry
        // The teacher's own entry hides its vote button, so no one can vote for their own work.
        assertEquals(android.view.View.INVISIBLE, own.itemView.findViewById(R.id.btn_vote).getVisibility());

        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_vote).performClick();
        screens.pass(1000);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // The score dialog takes a number; after 88 is sent, the row shows 88 as its average.
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_dafen).performClick();
        ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.score).setText("88");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        screens.pass(1000);
        assertEquals("平均 88 分", ((TextView) list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text1)).getText().toString());
        // Two vote records are expected after one vote and one score.
        assertEquals(2, backend.store().records("phone_contest_votes").size());

        // The winners view shows the first row's award text.
        screens.view(R.id.win_work_r).performClick();
        screens.pass(1500);
        assertEquals("一等奖", ((TextView) list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.win_img)).getText().toString());
    }

    @Test
    public void aContestWithAnEntryFeeSendsToPaymentAndTakesNoUnpaidEntry() throws Exception {
        signInToMine("13800000001", "123456");
        screens.start(JoinMatchActivity.class).pass(1500);
        // Position 3 is the second group, which has an entry fee.
        list(R.id.list).findViewHolderForAdapterPosition(3).itemView.performClick(); // 小提琴公开组: fee
        screens.pass(1500);
        CompetitionWorkActivity works = (CompetitionWorkActivity) screens.top();
        // The upload menu item opens the upload screen, which shows a notice dialog about the fee.
        shadowOf(works).clickMenuItem(R.id.upload);
        screens.pass(1500);
        UploadContestActivity upload = (UploadContestActivity) screens.top();
        ShadowDialog.getLatestDialog().findViewById(R.id.know).performClick();
        // Confirming the notice sends the user to payment with type 7 and the group's goods id,
        // instead of taking the entry.
        Intent pay = shadowOf(upload).getNextStartedActivity();
        assertEquals(PayInfoActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(7, pay.getIntExtra("type", 0));
        assertEquals("9302", pay.getStringExtra("goods_id"));
    }

    /** The merged contact list's names, the phone's store and the SIM card answering with these rows. */
    private static List<String> contactNames(MatrixCursor phone, MatrixCursor sim) {
        for (final MatrixCursor rows : new MatrixCursor[] {phone, sim}) {
            // The SIM rows answer on the "icc" authority and the phone's rows on the contacts
            // authority; each provider returns its cursor as is, whatever the URI or query.
            ShadowContentResolver.registerProviderInternal(rows == sim ? "icc" : "com.android.contacts", new ContentProvider() {
                @Override public boolean onCreate() { return true; }
                @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return rows; }
                @Override public String getType(Uri uri) { return null; }
                @Override public Uri insert(Uri uri, ContentValues values) { return null; }
                @Override public int delete(Uri uri, String where, String[] args) { return 0; }
                @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
            });
        }
        List<String> names = new ArrayList<>();
        // Each merged contact is turned into "name number", so the assertions check both the order
        // and the number as the loader reports it.
        for (ContactLoader.Contact contact : ContactLoader.loadSortedContacts(RuntimeEnvironment.getApplication(), null, true)) {
            names.add(contact.name + " " + contact.number);
        }
        return names;
    }

    private static MatrixCursor phoneContacts(String... nameNumbers) {
        MatrixCursor rows = new MatrixCursor(new String[] {"contact_id", "data1", "display_name", "photo_id"});
        // Arguments are name and number pairs, and each row's contact_id is the pair's index in
        // the arguments (0, 2, 4); an odd count leaves the last name without a number and fails
        // with an out-of-bounds error.
        for (int i = 0; i < nameNumbers.length; i += 2) rows.addRow(new Object[] {i, nameNumbers[i + 1], nameNumbers[i], 0});
        return rows;
    }

    private static MatrixCursor simContacts(String... nameNumbers) {
        MatrixCursor rows = new MatrixCursor(new String[] {"_id", "name", "number"});
        // The same pairing as for the phone's rows, but in the SIM's columns: _id, name and
        // number.
        for (int i = 0; i < nameNumbers.length; i += 2) rows.addRow(new Object[] {i, nameNumbers[i], nameNumbers[i + 1]});
        return rows;
    }

    @Test
    public void aNumberOnBothThePhoneAndTheSimIsListedOnce() {
        List<String> names = contactNames(phoneContacts("Bob", "13800000002", "Bella", "13800000001", "Ben", "13800000003"),
                simContacts("Bob", "13800000002"));
        // The number that appears on both the phone and the SIM gives one entry, not two.
        assertEquals("[Bella 13800000001, Bob 13800000002, Ben 13800000003]", names.toString());
    }

    @Test
    public void aChineseNameIsListedUnderItsPinyinInitial() {
        List<String> names = contactNames(phoneContacts("Zoe", "13800000005", "安娜", "13800000004"), simContacts());
        // The Chinese name sorts by its pinyin initial A, ahead of the name starting with Z.
        assertEquals("[安娜 13800000004, Zoe 13800000005]", names.toString());
    }

    @Test
    public void aSimContactSavedWithTheCountryCodeIsListed() {
        List<String> names = contactNames(phoneContacts(), simContacts("Carol", "+86 138-0000-0006"));
        // The "+86" prefix, spaces and dashes are dropped, so the SIM number is listed as its
        // eleven digits.
        assertEquals("[Carol 13800000006]", names.toString());
    }

    @Test
    public void aBarThatFillsItsParentFillsItAgainAfterItsWidthAnimation() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View bar = new View(parent.getContext());
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The parent is measured exactly 300 by 100 pixels and laid out, so the bar has a real
        // width for the animation to start from.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 100);
        WidthAnimator animator = new WidthAnimator();
        // `end` runs the animation to its end at once; the bar's width must then go back to
        // MATCH_PARENT, not stay at a fixed pixel value.
        animator.startWidthAnimation(bar, 500).end();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, bar.getLayoutParams().width);
        // The animation changes only the width, so the height keeps WRAP_CONTENT.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, bar.getLayoutParams().height);
        animator.startWidthAnimation(bar, 500);
        // A cancelled animation must also put the width back to MATCH_PARENT, just as one that ran
        // to its end.
        animator.cancelAnimation();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, bar.getLayoutParams().width);
    }
}
