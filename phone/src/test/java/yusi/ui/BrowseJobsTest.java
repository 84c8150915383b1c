package yusi.ui;

import static org.junit.Assert.assertEquals;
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
import stubs.backend.Backend;
import yusi.R;
import yusi.ui.impl.activity.ChooseIdentifyActivity;
import yusi.ui.impl.activity.ChooseQualificationActivity;
import yusi.ui.impl.activity.Html5Activity;
import yusi.ui.impl.activity.LoginActivity;
import yusi.ui.impl.activity.RegisterActivity;

/** Account set-up and browsing (issue 7): register, onboarding, home, feed, catalogue, search, teachers. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app is made after the backend stand-in is up
public class BrowseJobsTest {
    private Screens screens;

    @Before
    public void setUp() throws Exception {
        Backend.start().store().reset();
        System.setProperty("sms.code", "246810");
        System.setProperty("captcha.gap", "100");
        screens = new Screens();
    }

    @After
    public void tearDown() {
        System.clearProperty("sms.code");
        System.clearProperty("captcha.gap");
    }

    private void text(int id, String value) {
        screens.<TextView>view(id).setText(value);
    }

    /** Asks for an SMS code on the open register-style screen: the captcha, solved by a swipe onto its gap. */
    private void requestCode(String phone) throws Exception {
        text(R.id.phone, phone);
        screens.view(R.id.request_code).performClick();
        screens.pass(1000);
        Dialog captcha = ShadowDialog.getLatestDialog();
        SwipeCaptchaView view = captcha.findViewById(R.id.swipeCaptchaView);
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
        assertEquals("3", screens.<TextView>view(R.id.num).getText().toString());
        screens.view(R.id.btn_next).performClick();
        screens.pass(500);
        assertTrue(screens.top() instanceof Html5Activity);
    }
}
