package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.galsania.edu.art.TvTestSupport.press;
import static tv.galsania.edu.art.TvTestSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.dialog.QrPayDialog;
import tv.galsania.edu.art.service.HttpServer;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.StructCache;

/** The classic TV screens' jobs against the backend stand-in, signed in as its user 13800000001. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ClassicJobsTest {

	@Before
	public void startBackend() throws InterruptedException {
		TvTestSupport.settle(0);
		Backend.start().store().reset();
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		StructCache.getInstance().getStructSession();
	}

	/** Signs in through the app's login request. */
	private static void login() throws InterruptedException {
		StructLogin login = new StructLogin();
		login.setLoginInfo("13800000001", "123456");
		login.request();
		assertTrue(waitFor(login::isNew, 5000));
	}

	private static <T extends Activity> T open(Class<T> screen) {
		Intent start = new Intent();
		start.setClassName("tv.galsania.edu.art", screen.getName());
		return Robolectric.buildActivity(screen, start).setup().get();
	}

	private static List<JsonObject> records(String name) {
		return Backend.start().store().records(name);
	}

	/** Whether a shown view under root reads text. */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean shows(Activity screen, String text) {
		return shows(screen.getWindow().getDecorView(), text);
	}

	private static CourseDetailActivity detail(String tvid) throws InterruptedException {
		Intent start = new Intent().setClassName("tv.galsania.edu.art", CourseDetailActivity.class.getName()).putExtra("id", tvid);
		CourseDetailActivity screen = Robolectric.buildActivity(CourseDetailActivity.class, start).setup().get();
		assertTrue(waitFor(() -> screen.courseDetail.isNew(), 5000));
		return screen;
	}

	/** Course detail drops the course from the favourites and buys it at price × discount / 100 by a QR payment that stays unpaid. */
	@Test
	public void courseDetailUnfavoursAndBuysByAnUnpaidQrPayment() throws Exception {
		login();
		CourseDetailActivity screen = detail("tv.1001");
		screen.collectButton.performClick();
		assertTrue(waitFor(() -> records("tv_collects").stream().noneMatch(c -> c.get("tvid").getAsString().equals("tv.1001")), 5000));
		screen.buyButton.performClick();
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay instanceof QrPayDialog);
		assertTrue(waitFor(() -> ((ImageView) pay.findViewById(R.id.image)).getDrawable() != null, 5000));
		JsonObject order = records("tv_orders").get(records("tv_orders").size() - 1);
		assertEquals("tv.1001", order.get("tvid").getAsString());
		assertEquals(78.4, order.get("price").getAsDouble(), 0.001);
		long polled = System.currentTimeMillis() + 7000; // the first status poll comes 5 s after the QR
		waitFor(() -> System.currentTimeMillis() > polled, 8000);
		assertTrue(pay.isShowing());
		assertEquals(2, order.get("state").getAsInt());
	}

	/** A course whose price comes to zero is bought at once, without the payment dialog. */
	@Test
	public void aZeroPriceCourseIsBoughtWithoutPaying() throws Exception {
		login();
		CourseDetailActivity screen = detail("tv.1002");
		screen.buyButton.performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(waitFor(() -> screen.buyButton.getVisibility() == View.GONE, 5000));
		assertEquals(4, records("tv_orders").get(records("tv_orders").size() - 1).get("state").getAsInt());
	}

	/** The sign-up form registers a new phone with the code texted to it; a wrong code shows the service's message. */
	@Test
	public void signUpRegistersAPhoneWithItsTextedCodeAndAWrongCodeShowsTheServicesMessage() throws Exception {
		LoginOrRegisterActivity screen = open(LoginOrRegisterActivity.class);
		// the forms show the QR code of the local web server once it has its port, as the started service gives it
		ServiceController<HttpServer> server = TvTestSupport.startLocalWebServer();
		try {
			signUp(screen);
		} finally {
			server.destroy();
		}
	}

	private void signUp(LoginOrRegisterActivity screen) throws Exception {
		screen.findViewById(R.id.bt_refresh).performClick();
		waitFor(() -> screen.findViewById(R.id.register_et_phone) != null, 2000);
		((EditText) screen.findViewById(R.id.register_et_phone)).setText("13900000005");
		screen.findViewById(R.id.register_bt_send_code).performClick();
		assertTrue(waitFor(() -> records("tv_sms").size() == 3, 5000));
		((EditText) screen.findViewById(R.id.register_et_password)).setText("abc123");
		((EditText) screen.findViewById(R.id.register_et_verify)).setText("x");
		screen.findViewById(R.id.register_bt_submit).performClick();
		assertTrue(waitFor(() -> shows(screen, "验证码错误"), 5000));
		((EditText) screen.findViewById(R.id.register_et_verify)).setText(records("tv_sms").get(2).get("code").getAsString());
		screen.findViewById(R.id.register_bt_submit).performClick();
		assertTrue(waitFor(screen::isFinishing, 5000));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("13900000005", records("tv_users").get(records("tv_users").size() - 1).get("username").getAsString());
	}

	/** A phone on the same network signs the TV in through the local web server that the QR code names. */
	@Test
	public void aPhoneSignsInThroughTheLocalWebServer() throws Exception {
		LoginOrRegisterActivity screen = open(LoginOrRegisterActivity.class);
		ServiceController<HttpServer> server = TvTestSupport.startLocalWebServer();
		Field port = HttpServer.class.getDeclaredField("port");
		port.setAccessible(true);
		String base = "http://127.0.0.1:" + port.getInt(null) + "/";
		try {
			assertTrue(get(base + "login.html").contains("doLogin"));
			assertEquals("用户名或密码错误", get(base + "doLogin?username=13800000001&password=000000"));
			assertEquals("1", get(base + "doLogin?username=13800000001&password=123456"));
			assertTrue(waitFor(screen::isFinishing, 5000));
			assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		} finally {
			server.destroy();
		}
	}

	/** A login broadcast sent from outside the app leaves the screen open and the user signed out. */
	@Test
	public void aLoginBroadcastFromOutsideTheAppDoesNotSignIn() {
		LoginOrRegisterActivity screen = open(LoginOrRegisterActivity.class);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("tv.galsania.edu.art.LOGIN_SUCCESS"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());
	}

	/** The sign-up and sign-in addresses carry the password as typed. */
	@Test
	public void signUpAndSignInAddressesCarryThePasswordAsTyped() {
		assertEquals("abc&123", Uri.parse(ApiUrls.getRegisterUrl("13900000005", "abc&123", "246810", null)).getQueryParameter("password"));
		assertEquals("abc&123", Uri.parse(ApiUrls.getLoginUrl("13900000005", "abc&123", null)).getQueryParameter("pwd"));
	}

	/** What a phone on the network gets from url: asked from another thread while the TV's main looper runs. */
	private static String get(String url) throws Exception {
		java.util.concurrent.CompletableFuture<String> answer = java.util.concurrent.CompletableFuture.supplyAsync(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
				try (InputStream in = connection.getInputStream()) {
					return new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			} catch (java.io.IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
		});
		assertTrue(waitFor(answer::isDone, 10000));
		return answer.get();
	}

	/** Signs in, opens the main screen and moves the remote's focus to the personal tab. */
	private static MainActivity signedInOnThePersonalTab() throws InterruptedException {
		login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 4; i++) {
			press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		return main;
	}

	/** The personal tab shows the signed-in user and continues the last course where it stopped. */
	@Test
	public void personalTabContinuesTheLastCourseTenSecondsBeforeWhereItStopped() throws Exception {
		MainActivity main = signedInOnThePersonalTab();
		assertTrue(waitFor(() -> shows(main, "小艺") && shows(main, "第2课"), 5000));
		main.findViewById(R.id.ll_pa_recent).performClick();
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(CoursePlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("tv.1001", play.getStringExtra("id"));
		assertEquals(1, play.getIntExtra("index", -1));
		assertEquals(90000, play.getIntExtra("seek", -1));
	}

	/** Watch history in manage mode deletes the chosen course; the second tab lists the user's courses. */
	@Test
	public void historyDeletesACourseInManageModeAndMyCoursesListsTheUsersCourses() throws Exception {
		login();
		PersonalMyCourseActivity screen = open(PersonalMyCourseActivity.class);
		assertTrue(waitFor(() -> shows(screen, "共有2门课程"), 5000));
		press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
		press(screen, KeyEvent.KEYCODE_MENU);
		press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(waitFor(() -> shows(screen, "共有1门课程"), 5000));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, records("tv_history").size());
		((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(1).requestFocus();
		assertTrue(waitFor(() -> screen.myCourses.isNew() && screen.myCourses.getCurrentTotalCount() == 2, 5000));
	}

	/** Favourites list courses and works; manage mode removes a work. */
	@Test
	public void favouritesListCoursesAndWorksAndManageModeRemovesAWork() throws Exception {
		login();
		PersonalFavouriteActivity screen = open(PersonalFavouriteActivity.class);
		assertTrue(waitFor(() -> shows(screen, "儿童钢琴启蒙") && shows(screen, "英语儿歌100首"), 5000));
		((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(1).requestFocus();
		assertTrue(waitFor(() -> shows(screen, "共有3个作品"), 5000));
		press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
		press(screen, KeyEvent.KEYCODE_MENU);
		press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(waitFor(() -> shows(screen, "共有2个作品"), 5000));
		assertEquals(2, records("tv_work_favourites").size());
	}

	/** Re-created, as after a change of configuration, the favourites screen lists the courses again. */
	@Test
	public void favouritesListTheCoursesAgainWhenTheScreenIsRecreated() throws Exception {
		login();
		Intent start = new Intent().setClassName("tv.galsania.edu.art", PersonalFavouriteActivity.class.getName());
		ActivityController<PersonalFavouriteActivity> screen = Robolectric.buildActivity(PersonalFavouriteActivity.class, start).setup();
		assertTrue(waitFor(() -> shows(screen.get(), "儿童钢琴启蒙"), 5000));
		screen.recreate();
		assertTrue(waitFor(() -> shows(screen.get(), "儿童钢琴启蒙") && shows(screen.get(), "英语儿歌100首"), 5000));
	}

	/** An unpaid order opens the QR payment, which the stand-in never reports paid; a closed order opens nothing. */
	@Test
	public void anUnpaidOrderOpensItsQrPaymentAndAClosedOneNothing() throws Exception {
		login();
		PersonalOrderActivity screen = open(PersonalOrderActivity.class);
		assertTrue(waitFor(() -> shows(screen, "共有2个订单"), 5000));
		PersonalOrderActivity.showPayDialog(screen, 0);
		assertNull(ShadowDialog.getLatestDialog());
		press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
		press(screen, KeyEvent.KEYCODE_DPAD_DOWN);
		press(screen, KeyEvent.KEYCODE_DPAD_CENTER);
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay instanceof QrPayDialog);
		assertTrue(waitFor(() -> ((ImageView) pay.findViewById(R.id.image)).getDrawable() != null, 5000));
		long polled = System.currentTimeMillis() + 7000; // the first status poll comes 5 s after the QR
		waitFor(() -> System.currentTimeMillis() > polled, 8000);
		assertTrue(pay.isShowing());
	}

	/** The messages screen lists the user's notices. */
	@Test
	public void messagesListTheNotices() throws Exception {
		login();
		PersonalMessageActivity screen = open(PersonalMessageActivity.class);
		assertTrue(waitFor(() -> shows(screen, "共有4条消息"), 5000));
		assertTrue(shows(screen, "欢迎来到艺术课堂") && shows(screen, "老师回复了你"));
	}

	/** Re-created, as after a change of configuration, the messages screen lists the notices again. */
	@Test
	public void messagesListTheNoticesAgainWhenTheScreenIsRecreated() throws Exception {
		login();
		Intent start = new Intent().setClassName("tv.galsania.edu.art", PersonalMessageActivity.class.getName());
		ActivityController<PersonalMessageActivity> screen = Robolectric.buildActivity(PersonalMessageActivity.class, start).setup();
		assertTrue(waitFor(() -> shows(screen.get(), "共有4条消息"), 5000));
		screen.recreate();
		assertTrue(waitFor(() -> shows(screen.get(), "欢迎来到艺术课堂"), 5000));
	}

	/** A changed nickname is saved when the field loses focus; an empty one puts the old name back unsent. */
	@Test
	public void profileSavesAChangedNicknameAndRestoresAnEmptyOne() throws Exception {
		login();
		PersonalProfileActivity screen = open(PersonalProfileActivity.class);
		assertTrue(waitFor(() -> shows(screen, "小艺"), 5000));
		EditText nick = (EditText) screen.findViewById(R.id.edittext_nick);
		screen.findViewById(R.id.text_nick).performClick();
		nick.setText("");
		screen.findViewById(R.id.me_coures_grid).requestFocus();
		assertEquals("小艺", ((TextView) screen.findViewById(R.id.text_nick)).getText().toString());
		screen.findViewById(R.id.text_nick).performClick();
		nick.setText("小画家");
		screen.findViewById(R.id.me_coures_grid).requestFocus();
		assertTrue(waitFor(() -> screen.modifyUserInfo.isNew(), 5000));
		assertEquals("小画家", records("tv_users").get(0).get("nick").getAsString());
	}

	/** A nickname with a percent sign is saved as typed. */
	@Test
	public void profileSavesANicknameWithAPercentSign() throws Exception {
		login();
		PersonalProfileActivity screen = open(PersonalProfileActivity.class);
		assertTrue(waitFor(() -> shows(screen, "小艺"), 5000));
		screen.findViewById(R.id.text_nick).performClick();
		((EditText) screen.findViewById(R.id.edittext_nick)).setText("100%小画家");
		screen.findViewById(R.id.me_coures_grid).requestFocus();
		assertTrue(waitFor(() -> screen.modifyUserInfo.isNew(), 5000));
		assertEquals("100%小画家", records("tv_users").get(0).get("nick").getAsString());
	}

	/** Signing out from the profile puts the personal tab back to the guest's view. */
	@Test
	public void signingOutShowsTheGuestOnThePersonalTab() throws Exception {
		MainActivity main = signedInOnThePersonalTab();
		assertTrue(waitFor(() -> shows(main, "小艺"), 5000));
		open(PersonalProfileActivity.class).findViewById(R.id.button_submit).performClick();
		assertTrue(waitFor(() -> shows(main, "登录 / 注册"), 5000));
	}

	/** About shows the app's version, feedback a QR code of the session's question page. */
	@Test
	public void aboutShowsTheVersionAndFeedbackAQrCode() throws Exception {
		assertTrue(shows(open(PersonalAboutActivity.class), "2.0"));
		assertNotNull(((ImageView) open(PersonalFeedbackActivity.class).findViewById(R.id.avatar)).getDrawable());
	}

	/** A screen without fragments takes the skin chosen while it was away when it comes back. */
	@Test
	public void aScreenWithoutFragmentsTakesTheNewSkinWhenItComesBack() throws Exception {
		AppSettings.getInstance().configPrefs.edit().putInt("skin", 2).commit();
		Intent start = new Intent().setClassName("tv.galsania.edu.art", PersonalAboutActivity.class.getName());
		ActivityController<PersonalAboutActivity> screen = Robolectric.buildActivity(PersonalAboutActivity.class, start).setup();
		assertTrue(screen.get().findViewById(R.id.tab_layout).getBackground() instanceof BitmapDrawable);
		screen.pause();
		AppSettings.getInstance().configPrefs.edit().putInt("skin", 1).commit();
		screen.resume();
		assertTrue(screen.get().findViewById(R.id.tab_layout).getBackground() instanceof GradientDrawable);
	}

	/** A forced newer release can't be put off; upgrading downloads its package from the stand-in and installs it. */
	@Test
	public void aForcedReleaseDownloadsAndInstallsItsPackage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		JsonObject release = records("tv_releases").get(0).deepCopy();
		release.addProperty("version", "21");
		release.addProperty("ver_name", "2.1");
		release.addProperty("ver_force_version", "20");
		records("tv_releases").add(release);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000));
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, update.findViewById(R.id.later).getVisibility());
		update.findViewById(R.id.upgrade).performClick();
		assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 10000));
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File apk = new File(install.getData().getPath());
		assertTrue(apk.getName().endsWith("_2.1.apk") && apk.length() > 0);
		assertFalse(update.isShowing());
	}
}
