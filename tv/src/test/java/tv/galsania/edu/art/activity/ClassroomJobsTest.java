package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.StructCache;

/** The phone-style screens of issue 15 (exams, master classes, lectures, square, teachers, uploads, settings) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomJobsTest {

	@Before
	public void startBackend() {
		Backend.start().store().reset();
		StructCache.getInstance().getStructSession();
	}

	/** Runs the main looper, its delayed posts included, until the answers have come in. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** Signs in the stand-in's user through the app's own login request. */
	private static void signIn() throws InterruptedException {
		StructLogin login = new StructLogin();
		login.setLoginInfo("13800000001", "123456");
		login.request();
		settle();
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent extras) {
		extras.setClassName("tv.galsania.edu.art", screen.getName());
		return Robolectric.buildActivity(screen, extras).setup();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static JsonObject storedUser() {
		return Backend.start().store().records("tv_users").get(0);
	}

	// ---- T32 settings, profile, welcome, guides

	@Test
	public void profileSavesThePickedPlaceAndReadsItBack() throws Exception {
		signIn();
		ActivityController<ProfileActivity> screen = open(ProfileActivity.class, new Intent());
		settle();
		ProfileActivity profile = screen.get();
		assertEquals("小艺", text(profile, R.id.nick));
		((EditText) profile.findViewById(R.id.nick)).setText("小艺同学");
		((EditText) profile.findViewById(R.id.email)).setText("xiaoyi@example.com");
		profile.findViewById(R.id.sex_female).performClick();
		profile.findViewById(R.id.address).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((Spinner) picker.findViewById(R.id.province)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) picker.findViewById(R.id.city)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		picker.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("广东 深圳 福田区", text(profile, R.id.address));
		profile.findViewById(R.id.save).performClick();
		settle();
		assertEquals("小艺同学", storedUser().get("nick").getAsString());
		assertEquals("广东 深圳 福田区", storedUser().get("area").getAsString());
		assertEquals("女", storedUser().get("sex").getAsString());
		assertEquals("xiaoyi@example.com", text(profile, R.id.email));
		screen.pause().stop().destroy();
	}

	@Test
	public void profileRefusesAMalformedEmail() throws Exception {
		signIn();
		ActivityController<ProfileActivity> screen = open(ProfileActivity.class, new Intent());
		settle();
		((EditText) screen.get().findViewById(R.id.email)).setText("xiaoyi@");
		screen.get().findViewById(R.id.save).performClick();
		settle();
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(storedUser().has("email"));
		screen.pause().stop().destroy();
	}

	@Test
	public void settingsLogOutAndReturnToTheMainScreen() throws Exception {
		signIn();
		ActivityController<SetActivity> screen = open(SetActivity.class, new Intent());
		SetActivity set = screen.get();
		set.findViewById(R.id.logout).performClick();
		settle();
		assertTrue(LoginUtil.needLogin());
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		assertTrue(set.isFinishing());
	}

	// ---- T28 master lectures

	@Test
	public void lectureEnrolmentOrdersTheLectureAndHandsItToPayment() throws Exception {
		signIn();
		ActivityController<MasterLectureEnrollActivity> screen = open(MasterLectureEnrollActivity.class, new Intent().putExtra("id", 9102L));
		settle();
		MasterLectureEnrollActivity enroll = screen.get();
		assertEquals("￥99.5元", text(enroll, R.id.price));
		enroll.findViewById(R.id.ok).performClick();
		settle();
		Intent pay = shadowOf(enroll).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(99.5, pay.getDoubleExtra("price", 0), 0.001);
		JsonObject order = null;
		for (JsonObject o : Backend.start().store().records("tv_orders")) {
			if (o.get("oid").getAsString().equals(pay.getStringExtra("order_id"))) {
				order = o;
			}
		}
		assertEquals(3, order.get("type").getAsInt());
		assertEquals(2, order.get("state").getAsInt());
		screen.pause().stop().destroy();
	}

	@Test
	public void lectureSettingsMuteTheGroupAndDeleteItsConversation() throws Exception {
		ActivityController<MasterLectureSetActivity> screen = open(MasterLectureSetActivity.class, new Intent().putExtra("groupId", "grp9101"));
		MasterLectureSetActivity set = screen.get();
		android.widget.CompoundButton check = (android.widget.CompoundButton) set.findViewById(R.id.check);
		assertTrue(check.isChecked());
		check.performClick();
		assertTrue(com.easemob.chat.EMChatManager.getInstance().getChatOptions().getReceiveNoNotifyGroup().contains("grp9101"));
		check.performClick();
		assertFalse(com.easemob.chat.EMChatManager.getInstance().getChatOptions().getReceiveNoNotifyGroup().contains("grp9101"));
		set.findViewById(R.id.delete).performClick();
		settle();
		assertTrue(set.isFinishing());
	}
}
