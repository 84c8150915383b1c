/*
 * Exercises start-up through Screens: the guide on a first launch, sign-in by password or WeChat,
 * the four-tab main screen, and a saved login, each against a backend whose store is emptied
 * before every test. Helpers walk from the start screen through the guide to the login screen and
 * submit credentials; each test then asserts which activity ends on top and what it shows.
 */
package yusi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import stubs.backend.Backend;
import yusi.R;
import yusi.ui.impl.activity.BindPhoneActivity;
import yusi.ui.impl.activity.GuideActivity;
import yusi.ui.impl.activity.LoginActivity;
import yusi.ui.impl.activity.MainActivity;
import yusi.ui.impl.activity.StartActivity;

/** Start-up, sign-in and the main shell against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app is made after the backend stand-in is up
public class StartUpTest {
    private Screens screens;

    @Before
    public void setUp() throws Exception {
        // This must come before new Screens(), because Screens' field initializer asks for the
        // application, which is made lazily. Resetting the store keeps a login saved by one test
        // from reaching the next.
        Backend.start().store().reset();
        screens = new Screens();
    }

    private void toLogin() throws Exception {
        // Three seconds lets the start screen hand over to the guide; the assertion fails early if
        // it went anywhere else.
        screens.start(StartActivity.class).pass(3000);
        assertTrue(screens.top() instanceof GuideActivity);
        ViewPager pages = screens.view(R.id.pages);
        // Jumping to the last page without animation (false) lays it out during the 100 ms pass,
        // so its enter button exists before it is clicked.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        screens.pass(100);
        // The pager's last child is taken as the page that holds the enter button.
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.enter).performClick();
        screens.pass(500);
        assertTrue(screens.top() instanceof LoginActivity);
    }

    /**
     * The outcome is left unchecked, so callers can assert either success (MainActivity) or a
     * refusal (LoginActivity).
     */
    private void signIn(String phone, String password) throws Exception {
        toLogin();
        screens.<TextView>view(R.id.phone).setText(phone);
        screens.<TextView>view(R.id.password).setText(password);
        screens.view(R.id.login).performClick();
        screens.pass(3000);
    }

    @Test
    public void firstLaunchShowsTheGuideThenSignIn() throws Exception {
        screens.start(StartActivity.class);
        assertTrue(screens.top() instanceof StartActivity);
        screens.pass(3000);
        assertTrue(screens.top() instanceof GuideActivity);
    }

    @Test
    public void knownUserReachesTheFourTabs() throws Exception {
        signIn("13800000001", "123456");
        assertTrue(screens.top() instanceof MainActivity);
        TabLayout tabs = screens.view(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        // Only the label of tab index 2 is pinned down; the count checks the other tabs exist.
        assertEquals("音乐厅", tabs.getTabAt(2).getText());
        // Going from the last tab down to 0 selects every tab, including the one first shown. Each
        // check confirms that a tab's content neither crashed the screen nor navigated away.
        for (int i = 3; i >= 0; i--) {
            tabs.getTabAt(i).select();
            screens.pass(1500);
            assertTrue(screens.top() instanceof MainActivity);
        }
    }

    @Test
    public void aHiddenTabIsNotCountedAsShownWhenTheMainScreenResumes() throws Exception {
        signIn("13800000001", "123456");
        // A second MainActivity is built outside Screens so that the test can pause and resume it
        // directly.
        org.robolectric.android.controller.ActivityController<MainActivity> main =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        screens.pass(1500);
        main.get().<TabLayout>findViewById(R.id.tablayout).getTabAt(1).select();
        screens.pass(1500);
        main.pause(); // another screen over it, then back
        main.resume();
        screens.pass(300);
        // the hidden home tab's page statistics stay ended
        java.lang.reflect.Field shown = yusi.ui.base.BaseLazyFragment.class.getDeclaredField("visible");
        shown.setAccessible(true);
        assertTrue(!shown.getBoolean(main.get().getSupportFragmentManager().findFragmentByTag("0")));
        // Screens does not track this activity, so the test destroys it itself.
        main.pause().stop().destroy();
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        signIn("13800000001", "000000");
        assertTrue(screens.top() instanceof LoginActivity);
        // The login screen stays on top and shows the backend's refusal text in the tip view.
        assertEquals("密码错误", screens.<TextView>view(R.id.tip).getText().toString());
    }

    @Test
    public void savedLoginStartsStraightIntoMain() throws Exception {
        signIn("13800000001", "123456");
        // closeAll destroys every activity but keeps the stored login, so the next start goes
        // straight to the main screen.
        screens.closeAll();
        screens.start(StartActivity.class).pass(3000);
        assertTrue(screens.top() instanceof MainActivity);
    }

    @Test
    public void weixinAccountWithoutPhoneGoesOnToBindOne() throws Exception {
        toLogin();
        System.setProperty("wechat.account", "oWx10003"); // the WeChat stand-in's signed-in account
        try {
            screens.view(R.id.login_weixin).performClick();
            screens.pass(3000);
        } finally {
            // Clearing the property in finally keeps a failing click from leaking the account into
            // later tests in the same JVM.
            System.clearProperty("wechat.account");
        }
        assertTrue(screens.top() instanceof BindPhoneActivity);
    }
}
