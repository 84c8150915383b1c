package yusi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
}
