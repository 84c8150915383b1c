/*
 * Exercises the app's message notifications and several course screens under Robolectric, with the
 * stubbed Backend answering requests and storing the records the app reports. setUp first settles
 * leftover looper work and empties the backend store, then shifts the default time zone so that
 * local time reads noon, and tearDown puts the saved zone back. The alarm() and push() helpers
 * send a broadcast and start the service the receiver queued by hand, then wait until the shadow
 * NotificationManager holds a notification. Tests then fire the notification's content or delete
 * intent and check the started activities, toasts and stored records. The screen tests open
 * activities through open(), which points the intent at the screen and settles the looper, and
 * they sign in first where the screen needs a user.
 */
package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.service.notification.StatusBarNotification;

import com.google.gson.JsonObject;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshViewPager;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.media.MediaSources;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.chat.GroupChatActivity;
import tv.galsania.edu.art.notify.AlarmReceiver;
import tv.galsania.edu.art.notify.MyPushIntentService;
import tv.galsania.edu.art.notify.NotificationHelper;
import tv.galsania.edu.art.notify.NotifyService;
import tv.galsania.edu.art.player.VideoView;
import tv.galsania.edu.art.service.CountDownService;
import tv.galsania.edu.art.struct.impl.StructComments;
import tv.galsania.edu.art.struct.impl.StructHome;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.widget.ScrollerHome;

/** The RoboGuice scroller screens and the message notifications, links and receivers. */
@RunWith(RobolectricTestRunner.class)
public class ScrollerNotifyJobsTest {
	/**
	 * The default time zone as it was before setUp changed it, so tearDown can restore it; without
	 * that, later tests in the same JVM would run in the shifted zone.
	 */
	private TimeZone zone;
	private Application app;

	/**
	 * Runs before each test, so every test starts from an empty backend store and a noon local
	 * clock.
	 */
	@Before
	public void setUp() throws InterruptedException {
		TvTestSupport.settle(0);
		// Emptying the store is what lets tests expect exactly one tv_push_actions record and read
		// the last tv_orders record as the order they just made.
		Backend.start().store().reset();
		StructCache.getInstance().getStructSession();
		app = RuntimeEnvironment.getApplication();
		// messages are sent between 8:00 and 22:00: a zone where it is noon now
		zone = TimeZone.getDefault();
		// The offset is 12 minus the current UTC hour: at 05:00 UTC it is 7, formatted as
		// "GMT+07:00", and at 20:00 UTC it is -8, formatted as "GMT-08:00"; either way the local
		// hour becomes 12.
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - hour)));
	}

	@After
	public void tearDown() {
		// Restores the zone saved in setUp, whatever the test did.
		TimeZone.setDefault(zone);
	}

	/**
	 * Robolectric's shadow of this manager records the posted notifications, which the helpers and
	 * tests read back.
	 */
	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * setPackage confines the broadcast to the app's own receivers, and idling the main looper
	 * makes their onReceive run before the method returns.
	 */
	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The alarm as the system fires it: the service it starts, run until it has shown what it got. */
	private Notification alarm(String action, int cycle) throws Exception {
		// Callers pass 3 because the system alarm starts its service only on the third alarm of a
		// cycle, as NotifyTest checks.
		for (int i = 0; i < cycle; i++) {
			broadcast(action);
		}
		// Takes the service start the receiver asked for; Robolectric records the start but does
		// not run the service itself.
		Intent started = shadowOf(app).getNextStartedService();
		// Builds NotifyService with the receiver's own intent and calls onStartCommand, so the
		// service sees the same extras it would get from the system.
		Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);
		// The notification appears asynchronously, so this polls for up to 5 s and fails the test
		// if nothing was shown.
		assertTrue(TvTestSupport.waitFor(() -> shadowOf(notifications()).size() > 0, 5000));
		// The tests cancel all notifications before a second alarm, so index 0 is the notification
		// this alarm produced.
		return shadowOf(notifications()).getAllNotifications().get(0);
	}

	/**
	 * Each tap or swipe the app reports to the backend becomes one record here, carrying the
	 * message id and an action code.
	 */
	private List<JsonObject> pushActions() {
		return Backend.start().store().records("tv_push_actions");
	}

	@Test
	public void systemMessageShowsOnTheThirdAlarmAndItsTapOpensThePageOverTheMainScreen() throws Exception {
		// the app's start set both alarms going
		assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());

		// Three alarms complete one cycle, and the first system message of the backend's data is
		// shown.
		Notification shown = alarm(AlarmReceiver.ACTION_ALARM_SYSTEM, 3);
		assertEquals("暑期钢琴班开课啦", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		// Sending the content intent is what a tap on the notification does; idling runs the
		// activity starts it causes.
		shown.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		// The tap starts two activities, read here in the order they were started: first the page
		// with the message's url, then MainActivity.
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.school.example/activity/summer.html", page.getStringExtra("url"));
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The tap is reported to the backend asynchronously, so this waits for the record; a tap
		// is expected to store action code 2.
		assertTrue(TvTestSupport.waitFor(() -> pushActions().size() == 1, 5000));
		assertEquals(9101, pushActions().get(0).get("id").getAsInt());
		assertEquals(2, pushActions().get(0).get("action").getAsInt());
	}

	@Test
	public void theNextSystemMessageComesAfterTheReadOneAndASwipeReportsItsClearing() throws Exception {
		alarm(AlarmReceiver.ACTION_ALARM_SYSTEM, 3);
		// Clearing the first message makes index 0 of the next alarm refer to the new one; the
		// second cycle must bring message 9102 instead of showing 9101 again.
		notifications().cancelAll();
		Notification shown = alarm(AlarmReceiver.ACTION_ALARM_SYSTEM, 3);
		assertEquals("新版本上线", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		// The delete intent is what the system sends when the user swipes the notification away; a
		// swipe is expected to store action code 4.
		shown.deleteIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TvTestSupport.waitFor(() -> pushActions().size() == 1, 5000));
		assertEquals(9102, pushActions().get(0).get("id").getAsInt());
		assertEquals(4, pushActions().get(0).get("action").getAsInt());
	}

	@Test
	public void theMessageSwitchStopsAndRestartsTheAlarms() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		AppSettings.getInstance().setNotifyEnabled(false);
		// refresh() reads the setting again: switched off, no alarm is left scheduled, and
		// switched back on, the same two alarms as at the app's start are set.
		NotificationHelper.getInstance(app).refresh();
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

		AppSettings.getInstance().setNotifyEnabled(true);
		NotificationHelper.getInstance(app).refresh();
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
	}

	@Test
	public void theStoreAccountSigningOutForgetsTheUser() {
		AppSettings.getInstance().setSessionId("tvs-signed-in");
		// This broadcast carries no package, so any receiver registered for the action hears it;
		// status "exit" is the sign-out case.
		app.sendBroadcast(new Intent("com.jalroria.AIOS.SSO.login_change_broad").putExtra("status", "exit"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(AppSettings.getInstance().getSessionId());
		// Both the stored session id and the cached user detail struct must be dropped.
		assertTrue(StructCache.getInstance().getStructUserDetail().isLazy());
	}

	@Test
	public void theStoreSignInClosesWhenItsSignInAppIsMissing() {
		// With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
		// matches the intent, which is how a missing sign-in app looks to the screen.
		shadowOf(app).checkActivities(true);
		com.jalroria.aios.sdk.storekit.LoginActivity signIn = Robolectric.buildActivity(com.jalroria.aios.sdk.storekit.LoginActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The screen is expected to finish instead of staying open without the app it needs.
		assertTrue(signIn.isFinishing());
	}

	/** A push message as the push channel delivers it: the service it starts, run until it has shown it. */
	private Notification push(String custom) throws Exception {
		// The custom object is spliced into the body without quoting, so callers pass JSON text
		// for it.
		app.sendBroadcast(new Intent("stubs.push.message").setPackage(app.getPackageName()).putExtra("body",
				"{\"ticker\":\"新课上线\",\"title\":\"新课上线\",\"text\":\"少儿拉丁舞基础开课啦\",\"custom\":" + custom + "}"));
		shadowOf(Looper.getMainLooper()).idle();
		// As in alarm(), the service the receiver queued is built and started by hand.
		Robolectric.buildService(MyPushIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// The result of waitFor is not asserted: after 3 s without a notification this returns
		// null, which lets tests check that a push showed nothing.
		TvTestSupport.waitFor(() -> shadowOf(notifications()).size() > 0, 3000);
		return shadowOf(notifications()).size() == 0 ? null : shadowOf(notifications()).getAllNotifications().get(0);
	}

	@Test
	public void aPushedMessagesTapOpensItsPageOverTheMainScreen() throws Exception {
		Notification shown = push("{\"type\":\"2\",\"url\":\"http://www.school.example/activity/summer.html\"}");
		assertEquals("少儿拉丁舞基础开课啦", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		shown.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.school.example/activity/summer.html", page.getStringExtra("url"));
		// The page opened by the tap is started first and MainActivity second, behind it.
		assertEquals(MainActivity.class.getName(), nextStarted());
	}

	@Test
	public void aGroupPushOpensTheGroupsChatAndNothingShowsWithPushSwitchedOffOrWithoutAType() throws Exception {
		// Type "1" with a num value is expected to open that group's chat, with chatType 2.
		Notification shown = push("{\"type\":\"1\",\"num\":\"grp9101\"}");
		shown.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("grp9101", chat.getStringExtra("userId"));
		assertEquals(2, chat.getIntExtra("chatType", 0));

		// Clearing what is shown makes push() see only the next message, so its null result means
		// that message was dropped.
		notifications().cancelAll();
		// A custom object without a type shows nothing.
		assertNull(push("{\"url\":\"http://www.school.example/activity/summer.html\"}"));
		AppSettings.getInstance().setNotifyEnabled(false);
		// With messages switched off, even a push that has a type shows nothing.
		assertNull(push("{\"type\":\"2\"}"));
	}

	// ---- the scroller screens

	/** Runs the main looper, its delayed posts included, until the answers have come in. */
	private static void settle() throws InterruptedException {
		TvTestSupport.settle(40);
	}

	private static void signIn() throws InterruptedException {
		TvTestSupport.signIn("13800000001", "123456", 40);
	}

	private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
		// setClassName changes the intent passed in, aiming it at the screen inside the app
		// package; setup() runs the screen up to resumed before settle() lets its first requests
		// answer.
		T activity = Robolectric.buildActivity(screen, intent.setClassName("tv.galsania.edu.art", screen.getName())).setup().get();
		settle();
		return activity;
	}

	private String nextStarted() {
		// Each call consumes one started activity, so repeated calls return the starts in order.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	/** The home cards hear the limited offers' count-down while they are on the screen, and again when they come back. */
	@Test
	public void theHomeCardsHearTheCountDownOnlyWhileShown() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent());
		// The count-down service is created before the home cards are attached.
		Robolectric.buildService(CountDownService.class).create();
		StructCache.getInstance().getStructRecent().request();
		settle();
		StructHome data = StructCache.getInstance().getStructHome();
		// The cards are built in code and attached by hand: adding them to the content view
		// attaches them to the window and removing them detaches them.
		ScrollerHome cards = new ScrollerHome(main);
		android.view.ViewGroup content = (android.view.ViewGroup) main.findViewById(android.R.id.content);
		content.addView(cards);
		// EventBus registration of the cached home struct follows the cards' attachment:
		// registered while shown, unregistered once removed, registered again on return.
		assertTrue(EventBus.getDefault().isRegistered(data));
		content.removeView(cards);
		assertFalse(EventBus.getDefault().isRegistered(data));
		content.addView(cards);
		assertTrue(EventBus.getDefault().isRegistered(data));
		content.removeView(cards);
	}

	@Test
	public void aCourseIsBoughtAtItsDiscountedPriceOnlyAfterSigningIn() throws Exception {
		SubscribeActivity course = open(SubscribeActivity.class, new Intent().putExtra("id", "tv.1001"));
		// The price label shows the list price followed by the discounted one.
		assertEquals("¥ 98  ¥ 78.4", ((TextView) course.findViewById(R.id.price)).getText().toString());
		// Without a user, paying opens LoginActivity instead of the pay screen.
		course.findViewById(R.id.pay).performClick();
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		// signed in, the course's order is made and the pay screen pays it, unpaid
		LoginActivity form = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) form.findViewById(R.id.phone)).setText("13800000001");
		((EditText) form.findViewById(R.id.password)).setText("123456");
		form.findViewById(R.id.login).performClick();
		settle();
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The login's result code is handed back to the course screen as onActivityResult, which
		// is what makes it create the order.
		shadowOf(course).receiveResult(login, shadowOf(form).getResultCode(), null);
		settle();
		Intent pay = shadowOf(app).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen receives the discounted price, not the list price.
		assertEquals(78.4, pay.getDoubleExtra("price", 0), 0.001);
		List<JsonObject> orders = Backend.start().store().records("tv_orders");
		// The store was emptied in setUp, so the last order is the one this purchase made.
		JsonObject order = orders.get(orders.size() - 1);
		assertEquals(order.get("oid").getAsString(), pay.getStringExtra("order_id"));
		assertEquals("tv.1001", order.get("tvid").getAsString());
		// Choosing Alipay on the opened pay screen checks the order, and the order is still
		// unpaid.
		open(PayActivity.class, pay).findViewById(R.id.area_alipay).performClick();
		settle();
		assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSentCommentComesFirstAndTheRefusedOneShowsTheServicesWords() throws Exception {
		signIn();
		CommentActivity comments = open(CommentActivity.class, new Intent().putExtra("id", "tv.1001"));
		RecyclerView list = ((PullToRefreshRecyclerView) comments.findViewById(R.id.refresh_list)).getRefreshableView();
		// The backend holds two comments for this course before anything is sent.
		assertEquals(2, list.getAdapter().getItemCount());

		// Sending with an empty input is refused locally with a toast and adds nothing.
		comments.findViewById(R.id.send_button).performClick();
		settle();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) comments.findViewById(R.id.edit_input)).setText("节奏讲得很清楚");
		comments.findViewById(R.id.send_button).performClick();
		settle();
		// The sent comment makes three, and it is placed first in the list.
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("节奏讲得很清楚", ((StructComments.StructBean.CommentBean) comments.comments.getItem(0)).content);
	}

	@Test
	public void aKindOfCourseIsPagedByItsLevels() throws Exception {
		LevelCourseActivity levels = open(LevelCourseActivity.class, new Intent().putExtra("title", "钢琴").putExtra("type", 1));
		ViewPager pages = ((PullToRefreshViewPager) levels.findViewById(R.id.course_pager)).getRefreshableView();
		// The piano kind has two level pages, and the second page carries the title checked here.
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals("入门", pages.getAdapter().getPageTitle(1).toString());
	}

	@Test
	public void aTopUpMakesItsOrderAndTheUnpaidPaymentLeavesTheBalance() throws Exception {
		signIn();
		BalanceActivity balance = open(BalanceActivity.class, new Intent());
		// Before a preset amount is chosen the balance shows zero and recharging is disabled.
		assertEquals("0元", balance.balanceText.getText().toString());
		assertTrue(!balance.rechargeButton.isEnabled());

		// Choosing the 500 preset is what makes the recharge button usable.
		balance.presetButton500.performClick();
		balance.rechargeButton.performClick();
		settle();
		List<JsonObject> orders = Backend.start().store().records("tv_orders");
		assertEquals("账户充值", orders.get(orders.size() - 1).get("title").getAsString());
		// The top-up order stores the chosen amount as its price.
		assertEquals(500.0, orders.get(orders.size() - 1).get("price").getAsDouble(), 0.001);
		assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
		// The payment stays unpaid, so the balance is unchanged.
		assertEquals("0元", balance.balanceText.getText().toString());
	}

	@Test
	public void theTestPlayerPlaysItsFixedStreamUnderItsTitle() throws Exception {
		// The media sources are installed before the activity is built, and are given the window's
		// views once they exist.
		MediaSources.install();
		PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		MediaSources.surfaces(player.getWindow().getDecorView());
		VideoView video = (VideoView) player.findViewById(R.id.video);
		// Playback starts asynchronously, so this waits up to 5 s; the fixed stream reports a
		// length of 60000 ms.
		assertTrue(TvTestSupport.waitFor(video::isPlaying, 5000));
		assertEquals(60000, video.getDuration());
		assertEquals("测试视频", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
	}
}
