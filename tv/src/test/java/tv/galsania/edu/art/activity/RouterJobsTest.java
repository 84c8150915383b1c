package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.galsania.edu.art.TvTestSupport.open;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.media.MediaSources;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.player.VideoView;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.StructCache;

/**
 * The jobs against the backend stand-in: the link router's links, goods, checkout, VIP, my
 * centre, master classes, the square, teachers and uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterJobsTest {
	/**
	 * Scheme and host prefix shared by every deep link that these tests resolve.
	 */
	private static final String LINK = "yusieduclass3://app/";

	@Before
	public void startBackend() throws InterruptedException {
		// Same looper run with a zero argument, so that work left over from an earlier test runs
		// before the store is cleared.
		TvTestSupport.settle(0);
		Backend.start().store().reset();
		// Fetches the session from the cache ahead of every sign-in and screen.
		StructCache.getInstance().getStructSession();
	}

	/** Runs the main looper, its delayed posts included, until the answers have come in. */
	private static void settle() throws InterruptedException {
		TvTestSupport.settle(40);
	}

	/** Signs a user in through the app's own login request, with his details fetched as after the login screen. */
	private static void signIn(String phone, String password) throws InterruptedException {
		TvTestSupport.signIn(phone, password, 40);
		// The login call alone does not load the user's details, so they are requested here and
		// then settled.
		StructUserInfo.getInstance().request();
		settle();
	}

	/** Opens the screen that the activity started last, with the intent it was started with. */
	private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
		// getNextStartedActivity takes the intent off the shadow's queue, so a second follow from
		// the same activity sees the next start, or null.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup();
	}

	/** Clicks as a finger does: the main looper turns after it (ButterKnife takes the next click only then). */
	private static void click(android.view.View v) {
		v.performClick();
		// idle runs only the work that is due now, not delayed posts; settle() is the call that
		// covers those.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static RecyclerView laidOut(Activity a) {
		RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
		// The 3000 px height lays out enough rows that getChildAt(1) exists; without a layout pass
		// the RecyclerView has no child views at all.
		list.measure(960, 3000);
		list.layout(0, 0, 960, 3000);
		return list;
	}

	private static List<JsonObject> records(String name) {
		return Backend.start().store().records(name);
	}

	private static JsonObject last(String name) {
		List<JsonObject> all = records(name);
		// Throws when the collection is empty, because get(-1) is out of range.
		return all.get(all.size() - 1);
	}

	private static String resolve(String link) {
		// Fails with a NullPointerException if no activity takes the VIEW intent for the link.
		return RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0).activityInfo.name;
	}

	// ---- the link router

	@Test
	public void linksReachTheirScreensAndTheRouterAsksAGuestToSignInFirst() throws Exception {
		assertEquals(MainActivity.class.getName(), resolve(LINK + "html?jump_type=activity_master_class"));
		assertEquals(MineOrderNewActivity.class.getName(), resolve(LINK + "user_order"));
		assertEquals(UserWorksCommentsActivity.class.getName(), resolve(LINK + "works_comment_detail?vid=7903"));
		assertEquals(TeacherJudgeListActivity.class.getName(), resolve(LINK + "teacher_comment"));
		assertEquals(CourseActivityNew.class.getName(), resolve(LINK + "course_detail?id=tv.1001"));
		// a link reaches the running main screen (its onNewIntent), whatever screens lie over it
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "html?jump_type=user_order")), 0).activityInfo.launchMode);
		ActivityController<MainActivity> main = open(MainActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "html?jump_type=user_order")));
		// A guest following the user_order link is sent to LoginActivity in place of the orders
		// screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
		// The jump_parameter is URL-encoded JSON whose did 5102 comes back as the long extra id,
		// checked below.
		main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "html?jump_type=activity_master_class_detail&jump_parameter=%7B%22did%22%3A%225102%22%7D")));
		Intent detail = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(MasterClassDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(5102L, detail.getLongExtra("id", 0));
		// a type no TV screen takes is sent on by VIEW, which the main screen takes back: it goes no further
		main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "html?jump_type=charge")));
		Intent sentOn = shadowOf(main.get()).getNextStartedActivity();
		// The intent passed on for an unsupported jump type resolves to MainActivity again, and
		// delivering it once more starts nothing, so it cannot loop.
		assertEquals(MainActivity.class.getName(), resolve(sentOn.getDataString()));
		main.newIntent(sentOn);
		assertEquals(null, shadowOf(main.get()).getNextStartedActivity());
	}

	@Test
	public void aWebLinkWithAShortAnchorOpensItsPage() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// openUrl returns true and drops the anchor: the url extra ends at /2024, without #top.
		assertTrue(Html5ToAppUtil.openUrl(from, "http://edu.example/contest/2024#top"));
		Intent page = shadowOf(from).getNextStartedActivity();
		assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://edu.example/contest/2024", page.getStringExtra("url"));
	}

	// ---- goods

	@Test
	public void aCourseOnSaleIsUnfavouredAndBoughtFromItsPage() throws Exception {
		signIn("13800000001", "123456");
		// The page takes the tv.-prefixed id, while the buy intent carries the bare goods_id 1001.
		ActivityController<GoodsActivity> screen = open(GoodsActivity.class, new Intent().putExtra("id", "tv.1001"));
		settle();
		GoodsActivity goods = screen.get();
		assertEquals("已收藏", text(goods, R.id.favor));
		click(goods.findViewById(R.id.favor));
		settle();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals("收藏", text(goods, R.id.favor));
		// After the unfavour only one collect record is left in the store.
		assertEquals(1, records("tv_collects").size());
		click(goods.findViewById(R.id.buy));
		Intent buy = shadowOf(goods).getNextStartedActivity();
		assertEquals(PayInfoActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("1001", buy.getStringExtra("goods_id"));
	}

	// ---- checkout and payment

	@Test
	public void aCheckoutTakesATicketAndAFittingPointsCardThenIsLeftUnpaid() throws Exception {
		signIn("13800000001", "123456");
		ActivityController<PayInfoActivity> screen = open(PayInfoActivity.class,
				new Intent().putExtra("type", 1).putExtra("goods_id", "1001").putExtra("tvid", "tv.1001"));
		settle();
		PayInfoActivity checkout = screen.get();
		// Price arithmetic on this checkout: 78.4 minus the 10 from ticket 301 gives 68.4, then
		// the points card at position 0 takes 15 more, for 53.4.
		assertEquals("需支付：78.4元", text(checkout, R.id.need));
		click(checkout.findViewById(R.id.line_ticket));
		shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("checked_ticket", 301L).putExtra("title", "优惠券抵扣10元"));
		assertEquals("需支付：68.4元", text(checkout, R.id.need));
		// the 30-yuan card asks for 200 spent: refused
		click(checkout.findViewById(R.id.line_jifen_line));
		// Position 1 is refused with a toast and the amount due stays at 68.4.
		shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("position", 1));
		assertEquals("该积分券不可用", ShadowToast.getTextOfLatestToast());
		assertEquals("需支付：68.4元", text(checkout, R.id.need));
		click(checkout.findViewById(R.id.line_jifen_line));
		shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("position", 0));
		assertEquals("需支付：53.4元", text(checkout, R.id.need));
		click(checkout.findViewById(R.id.ok));
		settle();
		ActivityController<PayActivity> pay = follow(checkout, PayActivity.class);
		assertEquals(53.4, pay.getIntent().getDoubleExtra("price", 0), 0.001);
		click(pay.get().findViewById(R.id.area_alipay));
		settle();
		assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
		JsonObject order = last("tv_orders");
		// The unpaid answer leaves the order record at state 2, with the ticket and the reduced
		// needpay saved on it.
		assertEquals(2, order.get("state").getAsInt());
		assertEquals("301", order.get("pay_ticketid").getAsString());
		assertEquals(53.4, order.get("needpay").getAsDouble(), 0.001);
	}

	@Test
	public void aLecturesLessonsFromItsCartAreCheckedOutAtTheirPricesAndLeftUnpaid() throws Exception {
		signIn("13800000001", "123456");
		// the lessons as the cart's order screen hands them on (tv_lecture_lessons: 19.9 on sale, 39)
		java.util.ArrayList<String> lessons = new java.util.ArrayList<>(java.util.Arrays.asList("91011", "91015"));
		ActivityController<PayInfoActivity> screen = open(PayInfoActivity.class,
				new Intent().putExtra("type", 4).putExtra("crid", "9101").putStringArrayListExtra("csids", lessons));
		settle();
		// Total for the two lessons: 19.9 plus 39 gives 58.9.
		assertEquals("总计￥58.9", screen.get().totaliPrice.getText().toString());
		android.view.ViewGroup rows = (android.view.ViewGroup) screen.get().findViewById(R.id.rootView);
		// Row 2 shows the first lesson's list price of 29 beside its sale price of 19.9; row 3
		// names the second lesson.
		assertEquals("29/￥19.9", ((TextView) rows.getChildAt(2).findViewById(R.id.price)).getText().toString());
		assertEquals("拉威尔《小奏鸣曲》", ((TextView) rows.getChildAt(3).findViewById(R.id.title)).getText().toString());
		click(screen.get().findViewById(R.id.ok));
		settle();
		ActivityController<PayActivity> pay = follow(screen.get(), PayActivity.class);
		click(pay.get().findViewById(R.id.area_alipay));
		settle();
		assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
		JsonObject order = last("tv_orders");
		// Lecture orders are stored with type 5, master class orders with type 2, and the csids
		// are stored as a JSON number array.
		assertEquals(5, order.get("type").getAsInt());
		assertEquals(2, order.get("state").getAsInt());
		assertEquals("58.9", order.get("price").getAsString());
		assertEquals("[91011,91015]", order.getAsJsonArray("csids").toString());
	}

	// ---- VIP

	@Test
	public void aVipPackageIsCheckedOutOnlyOnceSignedIn() throws Exception {
		ActivityController<OpenVipActivity> screen = open(OpenVipActivity.class, new Intent());
		settle();
		OpenVipActivity vip = screen.get();
		// Paying as a guest starts LoginActivity; the same screen is then reused once the user is
		// signed in.
		click(vip.findViewById(R.id.pay));
		assertEquals(LoginActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
		signIn("13800000001", "123456");
		// Checks the grid's second package before paying; the checkout then shows that package's
		// title and its price of 78.
		vip.mGrid.setItemChecked(1, true);
		click(vip.findViewById(R.id.pay));
		ActivityController<PayInfoActivity> checkout = follow(vip, PayInfoActivity.class);
		settle();
		assertEquals("季度会员", text(checkout.get(), R.id.title));
		assertEquals("需支付：78元", text(checkout.get(), R.id.need));
	}

	// ---- my centre

	@Test
	public void aRemovedFavouriteLeavesTheListAndAnUnpaidOrderGoesBackToItsCheckout() throws Exception {
		signIn("13800000001", "123456");
		ActivityController<MineFavorActivity> favourites = open(MineFavorActivity.class, new Intent());
		settle();
		RecyclerView list = laidOut(favourites.get());
		assertEquals(2, list.getAdapter().getItemCount());
		// The list is laid out again after settling, because the adapter changed and the old child
		// views may be stale.
		click(list.getChildAt(0).findViewById(R.id.cancel));
		settle();
		list = laidOut(favourites.get());
		assertEquals(1, list.getAdapter().getItemCount());
		assertEquals("英语儿歌100首", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
		// The remaining record is tv.1005, so the cancel removed the favourite in the first row.
		assertEquals("tv.1005", records("tv_collects").get(0).get("tvid").getAsString());
		ActivityController<MineOrderNewActivity> orders = open(MineOrderNewActivity.class, new Intent());
		settle();
		list = laidOut(orders.get());
		assertEquals("订单金额：￥120", ((TextView) list.getChildAt(1).findViewById(R.id.price)).getText().toString());
		// Paying from the second order row hands its order_id, 7002, to the checkout.
		click(list.getChildAt(1).findViewById(R.id.pay));
		Intent pay = shadowOf(orders.get()).getNextStartedActivity();
		assertEquals(PayInfoActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("7002", pay.getStringExtra("order_id"));
		ActivityController<MineOrderActivity> older = open(MineOrderActivity.class, new Intent());
		settle();
		assertEquals(2, laidOut(older.get()).getAdapter().getItemCount());
	}

	@Test
	public void theOrdersLinkShowsAllOrdersAgainAfterAFilter() throws Exception {
		signIn("13800000001", "123456");
		ActivityController<MineOrderNewActivity> orders = open(MineOrderNewActivity.class, new Intent());
		settle();
		int all = laidOut(orders.get()).getAdapter().getItemCount();
		click(orders.get().findViewById(R.id.actionbar_title));
		// The filter screen's result narrows the list to state 4 orders.
		shadowOf(orders.get()).receiveResult(shadowOf(orders.get()).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("param_name", "state").putExtra("value", "4").putExtra("name", "已支付"));
		settle();
		assertTrue(laidOut(orders.get()).getAdapter().getItemCount() < all);
		// A new user_order link delivered to the open screen clears the filter and shows the full
		// count again.
		orders.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "user_order")));
		settle();
		assertEquals(all, laidOut(orders.get()).getAdapter().getItemCount());
	}

	@Test
	public void aWatchedPartOpensItsCourseWhereItWasLeftAndPlayedStaysOneRow() throws Exception {
		MediaSources.install();
		signIn("13800000001", "123456");
		ActivityController<MineHistoryPartActivity> parts = open(MineHistoryPartActivity.class, new Intent().putExtra("id", "tv.1004"));
		settle();
		click(laidOut(parts.get()).getChildAt(0));
		ActivityController<CourseActivityNew> course = follow(parts.get(), CourseActivityNew.class);
		settle();
		// the part names its course by number; it was watched for 120 s
		assertEquals("思维数学游戏", text(course.get(), R.id.detail_title));
		// seekPosition is in milliseconds: 120 s watched gives 120000.
		assertEquals(120000, course.get().seekPosition);
		// played on, the part's report (its number, 100401) moves its own row
		MediaSources.surfaces(course.get().getWindow().getDecorView());
		click(course.get().findViewById(R.id.play));
		// Waits up to 5 s for the first watch-time report to reach the store.
		assertTrue(TvTestSupport.waitFor(() -> !records("tv_watch_times").isEmpty(), 5000));
		settle();
		// Tears the course screen down before the history is read again.
		course.pause().stop().destroy();
		parts = open(MineHistoryPartActivity.class, new Intent().putExtra("id", "tv.1004"));
		settle();
		// The report for part 100401 updates its existing row, so the part list still holds one
		// row.
		assertEquals(1, laidOut(parts.get()).getAdapter().getItemCount());
	}

	// ---- master classes

	@Test
	public void aMasterClassSignUpOrdersItsPeopleAtTheClassPrice() throws Exception {
		signIn("13800000001", "123456");
		// The class id is passed as a long extra here, while the user screens above take string
		// ids.
		ActivityController<MasterClassSignupActivity> screen = open(MasterClassSignupActivity.class, new Intent().putExtra("id", 5102L));
		settle();
		MasterClassSignupActivity signup = screen.get();
		// Each person is added through the add screen's result, which carries a name and a phone.
		for (String[] person : new String[][] {{"小艺", "13800000001"}, {"小艺爸爸", "13800000008"}}) {
			click(laidOut(signup).findViewById(R.id.add));
			shadowOf(signup).receiveResult(shadowOf(signup).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("name", person[0]).putExtra("phone", person[1]));
			settle();
		}
		// Two people at 180 each give the 360 asserted here.
		assertEquals("需支付：￥360", text(signup, R.id.need));
		click(signup.findViewById(R.id.ok));
		ActivityController<PayInfoActivity> checkout = follow(signup, PayInfoActivity.class);
		settle();
		assertEquals("2人", text(checkout.get(), R.id.expire));
		click(checkout.get().findViewById(R.id.ok));
		settle();
		assertEquals(PayActivity.class.getName(), shadowOf(checkout.get()).getNextStartedActivity().getComponent().getClassName());
		JsonObject order = last("tv_orders");
		assertEquals(2, order.get("type").getAsInt());
		// The order's price is stored as a decimal string, 360.0, unlike the lecture order's 58.9.
		assertEquals("360.0", order.get("price").getAsString());
		assertEquals("小艺爸爸", last("tv_master_class_signups").get("name").getAsString());
		// The signup record carries the order's oid, linking each person to the order.
		assertEquals(order.get("oid").getAsString(), last("tv_master_class_signups").get("oid").getAsString());
	}

	@Test
	public void aSignedUpPersonTakesANewPhoneNumber() throws Exception {
		signIn("13800000001", "123456");
		ActivityController<MasterClassSignupActivity> screen = open(MasterClassSignupActivity.class, new Intent().putExtra("id", 5102L));
		settle();
		MasterClassSignupActivity signup = screen.get();
		click(laidOut(signup).findViewById(R.id.add));
		shadowOf(signup).receiveResult(shadowOf(signup).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("name", "小艺").putExtra("phone", "13800000001"));
		settle();
		// The person's row is at adapter position 1, while the edit result addresses that person
		// by index 0.
		click(laidOut(signup).findViewHolderForAdapterPosition(1).itemView);
		shadowOf(signup).receiveResult(shadowOf(signup).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("name", "小艺").putExtra("phone", "13800000009").putExtra("index", 0));
		settle();
		assertEquals("13800000009", ((TextView) laidOut(signup).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.phone)).getText().toString());
	}

	@Test
	public void aPersonWithoutANameIsNotAddedToASignUp() throws Exception {
		ActivityController<MasterClassSignupAddActivity> screen = open(MasterClassSignupAddActivity.class, new Intent());
		((EditText) screen.get().findViewById(R.id.phone)).setText("13800000008");
		click(screen.get().findViewById(R.id.ok));
		assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
		// With no name entered the add screen shows a toast and stays open.
		assertFalse(screen.get().isFinishing());
	}

	// ---- the square

	/** The square's feed as the square tab shows it, loaded. */
	@SuppressWarnings("unchecked")
	private static FragmentActivity square() throws Exception {
		// The host activity is loaded by class name, and the fragment extra carries the square
		// tab's class name.
		Class<? extends FragmentActivity> host = (Class<? extends FragmentActivity>) Class.forName("FragmentHost");
		ActivityController<? extends FragmentActivity> screen = Robolectric.buildActivity(host,
				new Intent().setClassName("tv.galsania.edu.art", "FragmentHost").putExtra("fragment", "tv.galsania.edu.art.fragment.TabSquareEnjoy")).setup();
		settle();
		return screen.get();
	}

	@Test
	public void theSquareFeedLikesAWorkAndPostsACommentOnIt() throws Exception {
		signIn("13800000001", "123456");
		FragmentActivity square = square();
		RecyclerView feed = laidOut(square);
		TextView comments = (TextView) feed.getChildAt(1).findViewById(R.id.comment);
		assertEquals("2", comments.getText().toString());
		click(feed.getChildAt(1).findViewById(R.id.hit));
		settle();
		// Liking the second feed row adds 501 to the hits of the third tv_user_works record.
		assertEquals("501", records("tv_user_works").get(2).getAsJsonArray("hits").get(0).getAsString());
		// The feed is laid out again so the click reaches the row as rebound after the like.
		click(laidOut(square).getChildAt(1).findViewById(R.id.comment));
		ActivityController<SendCommentActivity> send = follow(square, SendCommentActivity.class);
		((EditText) send.get().findViewById(R.id.reply)).setText("节奏很稳");
		click(send.get().findViewById(R.id.send));
		settle();
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("节奏很稳", last("tv_works_comments").get("content").getAsString());
		assertEquals(7903, last("tv_works_comments").get("vid").getAsInt());
		// Posting a comment raises the second row's count from 2 to 3.
		assertEquals("3", ((TextView) laidOut(square).getChildAt(1).findViewById(R.id.comment)).getText().toString());
	}

	@Test
	public void aTapOnTheSquaresPlayingWorkPausesIt() throws Exception {
		MediaSources.install();
		FragmentActivity square = square();
		android.view.View row = laidOut(square).getChildAt(0);
		// Tapping the image starts the row's video; the surfaces are attached right after so
		// playback can begin.
		click(row.findViewById(R.id.image));
		MediaSources.surfaces(square.getWindow().getDecorView());
		VideoView video = (VideoView) row.findViewById(R.id.video);
		// Playback starts asynchronously, so the test polls up to 5 s for it.
		assertTrue(TvTestSupport.waitFor(video::isPlaying, 5000));
		click(row.findViewById(R.id.controller));
		assertTrue(video.isPaused());
	}

	@Test
	public void aWorksCommentIsRewardedAndItsShareButtonIsTheBarsOwn() throws Exception {
		signIn("13800000001", "123456");
		ActivityController<UserWorksCommentsActivity> screen = open(UserWorksCommentsActivity.class, new Intent().putExtra("vid", "7903"));
		settle();
		UserWorksCommentsActivity work = screen.get();
		assertEquals("分享得10金币", work.mShare.getText().toString());
		// The share button's parent is the bottombar view.
		assertEquals(R.id.bottombar, ((android.view.View) work.mShare.getParent()).getId());
		click(work.findViewById(R.id.reply));
		ActivityController<SendReplyActivity> send = follow(work, SendReplyActivity.class);
		((EditText) send.get().findViewById(R.id.reply)).setText("老师点评得真好");
		click(send.get().findViewById(R.id.send));
		settle();
		assertEquals("老师点评得真好", last("tv_works_comments").get("content").getAsString());
		// the reward shows for a while, then closes itself
		assertEquals("获得5金币奖励", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
	}

	// ---- teachers and paid reviews

	@Test
	public void aPaidReviewOfATeacherGoesOnToUploadingTheWork() throws Exception {
		signIn("13800000001", "123456");
		// The select flag makes a teacher tap lead to the paid-review fee screen.
		ActivityController<SquareTeacherActivity> teachers = open(SquareTeacherActivity.class, new Intent().putExtra("select", true));
		settle();
		click(laidOut(teachers.get()).getChildAt(0));
		ActivityController<PayTeacherActivity> fee = follow(teachers.get(), PayTeacherActivity.class);
		settle();
		click(fee.get().findViewById(R.id.ok));
		settle();
		ActivityController<PayActivity> pay = follow(fee.get(), PayActivity.class);
		JsonObject order = last("tv_orders");
		// Clicked without idling the looper, so the payment check has not yet run when the loop
		// below starts.
		pay.get().findViewById(R.id.area_weixin).performClick();
		// the pay app's stand-in answers unpaid; here the service has it paid before the check
		for (int i = 0; i < 250 && !order.has("needpay"); i++) {
			Thread.sleep(20);
		}
		order.addProperty("state", 4);
		settle();
		ActivityController<PaySuccessActivity> paid = follow(pay.get(), PaySuccessActivity.class);
		click(paid.get().findViewById(R.id.submit_compositions));
		Intent upload = shadowOf(paid.get()).getNextStartedActivity();
		assertEquals(WorksUploadNewActivity.class.getName(), upload.getComponent().getClassName());
		// The teacher id 601 and the order's oid are carried on to the upload screen.
		assertEquals(601L, upload.getLongExtra("tid", 0));
		assertEquals(order.get("oid").getAsString(), upload.getStringExtra("oid"));
	}

	@Test
	public void aTeacherJudgesAWorkSentToHimOnceItHasALevel() throws Exception {
		// Signs in with the second account, the one the work was sent to.
		signIn("13800000002", "654321");
		ActivityController<TeacherJudgeActivity> screen = open(TeacherJudgeActivity.class, new Intent().putExtra("vid", 7901L));
		settle();
		TeacherJudgeActivity judge = screen.get();
		assertEquals("小奏鸣曲第一乐章", text(judge, R.id.title));
		click(judge.findViewById(R.id.ok));
		assertEquals("请选择评级", ShadowToast.getTextOfLatestToast());
		// Judging without a level is refused first; the normal level is then stored as level 3.
		judge.mLevel.check(R.id.level_normal);
		judge.mComment.setText("节奏稳定，注意强弱");
		click(judge.findViewById(R.id.ok));
		settle();
		assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
		JsonObject work = records("tv_user_works").get(0);
		assertEquals("3", work.get("level").getAsString());
		assertEquals("节奏稳定，注意强弱", work.get("judgement").getAsString());
	}

	@Test
	public void aTeachersPageShowsHisAchievementsAndCourses() throws Exception {
		ActivityController<TeacherActivity> screen = open(TeacherActivity.class, new Intent().putExtra("id", "601").putExtra("title", "李大师"));
		TeacherActivity teacher = screen.get();
		// Polls the teacher info text for up to 5 s without settling.
		assertTrue(TvTestSupport.waitFor(() -> "钢琴演奏家，从教二十年".equals(text(teacher, R.id.teacher_info)), 5000));
		assertEquals(2, teacher.mPages.getAdapter().getCount());
		// The second page's fragment lists two courses.
		assertEquals(2, ((RecyclerView) teacher.fragments.get(1).getView().findViewById(R.id.list)).getAdapter().getItemCount());
	}

	// ---- uploads

	@Test
	public void aWorkForATeacherNeedsAVideoThenIsUploadedAndSubmitted() throws Exception {
		signIn("13800000001", "123456");
		ActivityController<WorksUploadNewActivity> screen = open(WorksUploadNewActivity.class, new Intent().putExtra("tid", 603L));
		settle();
		WorksUploadNewActivity upload = screen.get();
		click(upload.findViewById(R.id.ok));
		// Submitting before a video has been picked only shows a toast.
		assertEquals("请选择要上传的视频", ShadowToast.getTextOfLatestToast());
		click(upload.findViewById(R.id.upload));
		shadowOf(Looper.getMainLooper()).idle();
		// The chooser is found by its tag once the looper has shown the dialog.
		DialogFragment chooser = (DialogFragment) upload.getSupportFragmentManager().findFragmentByTag("pick_image_dialog");
		click(chooser.getView().findViewById(R.id.select_image));
		shadowOf(Looper.getMainLooper()).idle();
		File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sketch.mp4");
		// A 3000-byte empty file stands in for the chosen video, returned as a file Uri.
		Files.write(video.toPath(), new byte[3000]);
		shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(video)));
		upload.mVideoName.setText("静物素描");
		upload.mContent.setText("请老师看看明暗");
		click(upload.findViewById(R.id.ok));
		// Submitting queues a service start, so the service is built and started by hand with the
		// queued intent.
		Intent queued = shadowOf(upload.getApplication()).getNextStartedService();
		assertNotNull(queued);
		Robolectric.buildService(tv.galsania.edu.art.upload.UploadService.class, queued).create().startCommand(0, 1);
		List<JsonObject> works = records("tv_user_works");
		int before = works.size();
		// The works list is read live, so the test polls up to 15 s for the new record.
		assertTrue(TvTestSupport.waitFor(() -> works.size() > before, 15000));
		assertEquals("静物素描", works.get(before).get("title").getAsString());
		// The long tid 603 is stored as the string 603.
		assertEquals("603", works.get(before).get("tid").getAsString());
	}
}
