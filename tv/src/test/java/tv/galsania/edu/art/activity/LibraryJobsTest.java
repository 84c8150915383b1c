/*
 * Drives the goods comments, pay, coupon, order filter and reply screens under Robolectric,
 * resetting the Backend's store in startBackend before each test. Every test opens its screen
 * through TvTestSupport.open with the extras that screen reads. It then runs settle until the
 * answers arrive and reads views, toasts or the result intent. laidOut forces a layout so that
 * RecyclerView rows exist to inspect. Tests that need a user call signIn before opening their
 * screen, and every test tears its controller down with pause, stop and destroy.
 */
package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.galsania.edu.art.TvTestSupport.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.util.StructCache;

/** The phone-style screens of checkout and pay and the user's lists, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

	@Before
	public void startBackend() throws InterruptedException {
		TvTestSupport.settle(0);
		// Restarts the Backend and resets its store for each test, so records one test leaves
		// behind, such as a signed-in session, do not reach the next.
		Backend.start().store().reset();
		// Creates the shared session struct here, on the test thread, before any screen is opened
		// and can ask for it first.
		StructCache.getInstance().getStructSession();
	}

	/** Runs the main looper, its delayed posts included, until the answers have come in. */
	private static void settle() throws InterruptedException {
		TvTestSupport.settle(60);
	}

	/** Signs in the stand-in's user through the app's own login request. */
	private static void signIn() throws InterruptedException {
		// Later screens read the signed-in state this request leaves behind. Tests that skip it,
		// such as payingWithoutSignIn and couponsStayEmpty, check the signed-out paths.
		TvTestSupport.signIn("13800000001", "123456", 60);
	}

	private static RecyclerView laidOut(Activity activity) {
		// Measures and lays the list out at 960 by 2000 pixels so its adapter binds rows. Before
		// layout, getChildAt returns null and the row assertions would have nothing to read.
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
		list.measure(960, 2000);
		list.layout(0, 0, 960, 2000);
		return list;
	}

	@Test
	public void reviewsPagesAreTitledWithTheirCountsAndListTheirScore() throws Exception {
		// The id extra picks whose reviews the screen loads. The page titles below count that
		// item's reviews in the store.
		ActivityController<GoodsCommentsActivity> screen = open(GoodsCommentsActivity.class, new Intent().putExtra("id", "tv.1001"));
		settle();
		GoodsCommentsActivity comments = screen.get();
		android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) comments.findViewById(R.id.viewpager);
		// Each page title carries its review count: 2 on the first page and 1 on the second.
		assertEquals("好评(2)", pages.getAdapter().getPageTitle(0).toString());
		assertEquals("中评(1)", pages.getAdapter().getPageTitle(1).toString());
		// Each page's fragment view is itself the RecyclerView, reached through the activity's
		// fragments list, and it needs its own measure and layout before its rows exist.
		RecyclerView good = (RecyclerView) comments.fragments.get(0).getView();
		good.measure(960, 2000);
		good.layout(0, 0, 960, 2000);
		assertEquals(2, good.getAdapter().getItemCount());
		assertEquals("乐乐妈妈", ((TextView) good.getChildAt(0).findViewById(R.id.nick)).getText().toString());
		screen.pause().stop().destroy();
	}

	@Test
	public void payingAnOrderHandsOverToThePayAppAndEndsUnpaid() throws Exception {
		signIn();
		// With price 120.0 and pay_cash 0.0, the amount still to pay is shown as the full 120.
		ActivityController<PayActivity> screen = open(PayActivity.class, new Intent().putExtra("order_id", "7002")
				.putExtra("name", "少儿拉丁舞基础").putExtra("price", 120.0).putExtra("pay_cash", 0.0));
		PayActivity pay = screen.get();
		assertEquals("还需支付120元", ((TextView) pay.findViewById(R.id.need)).getText().toString());
		// Clicking the first payment area starts the hand-off. After settle, the screen shows a
		// not-paid toast and stays open instead of finishing.
		pay.findViewById(R.id.area_alipay).performClick();
		settle();
		assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		screen.pause().stop().destroy();
	}

	@Test
	public void payingWithoutSignInShowsTheServicesWords() throws Exception {
		// There is no signIn and no pay_cash extra here, so the toast shows the service's answer
		// to a request without a user.
		ActivityController<PayActivity> screen = open(PayActivity.class, new Intent().putExtra("order_id", "7002")
				.putExtra("name", "少儿拉丁舞基础").putExtra("price", 120.0));
		screen.get().findViewById(R.id.area_weixin).performClick();
		settle();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		screen.pause().stop().destroy();
	}

	@Test
	public void couponsListTheSignedInUsersTicketsAndMarkTheExpired() throws Exception {
		signIn();
		ActivityController<MineTicketNewActivity> screen = open(MineTicketNewActivity.class, new Intent());
		settle();
		RecyclerView list = laidOut(screen.get());
		// Three tickets come back for the signed-in user. The first is shown with its mask GONE,
		// and the third carries the expired text in its state view.
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("新人优惠券", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.mask).getVisibility());
		assertEquals("已过期", ((TextView) list.getChildAt(2).findViewById(R.id.state)).getText().toString());
		screen.pause().stop().destroy();
	}

	@Test
	public void couponsStayEmptyUntilSignIn() throws Exception {
		ActivityController<MineTicketNewActivity> screen = open(MineTicketNewActivity.class, new Intent());
		settle();
		// Without a user, the list stays at zero items and the empty view is shown instead.
		assertEquals(0, laidOut(screen.get()).getAdapter().getItemCount());
		assertEquals(View.VISIBLE, screen.get().findViewById(R.id.empty).getVisibility());
		screen.pause().stop().destroy();
	}

	@Test
	public void orderFilterReturnsTheChosenStateAndMarksTheCurrentOne() throws Exception {
		ActivityController<MineOrderFilterActivity> screen = open(MineOrderFilterActivity.class,
				new Intent().putExtra("param_name", "state").putExtra("value", "4"));
		settle();
		RecyclerView list = laidOut(screen.get());
		assertEquals("订单状态", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertTrue(list.getChildAt(3).isSelected());
		// Clicking the child at index 2 sets the result at once: param_name comes back unchanged,
		// with value 2 and that row's name.
		list.getChildAt(2).performClick();
		Intent result = shadowOf(screen.get()).getResultIntent();
		assertEquals("state", result.getStringExtra("param_name"));
		assertEquals("2", result.getStringExtra("value"));
		assertEquals("待支付", result.getStringExtra("name"));
		screen.pause().stop().destroy();
	}

	/** Catches the replies the reply screen sends. */
	public static class ReplyCatcher {
		/**
		 * Collects every ReplyData posted to the bus while this catcher is registered, in the
		 * order they arrive.
		 */
		final java.util.List<SendReplyActivity.ReplyData> replies = new java.util.ArrayList<>();

		/**
		 * greenrobot EventBus of this kind finds subscriber methods by the name onEvent and the
		 * parameter type, so the name and signature must stay as they are.
		 */
		public void onEvent(SendReplyActivity.ReplyData data) {
			replies.add(data);
		}
	}

	@Test
	public void aReplyGoesToTheScreenThatAskedAndABlankOneIsIgnored() throws Exception {
		ReplyCatcher catcher = new ReplyCatcher();
		// Registers on the default bus, the one the reply screen posts to, before the screen is
		// opened.
		de.greenrobot.event.EventBus.getDefault().register(catcher);
		ActivityController<SendReplyActivity> screen = open(SendReplyActivity.class, new Intent().putExtra("tag", "course"));
		SendReplyActivity reply = screen.get();
		// A reply of only spaces is refused: the screen stays open and nothing is posted, which
		// the count of one below confirms.
		reply.mReplyContent.setText("  ");
		reply.mSend.performClick();
		assertFalse(reply.isFinishing());
		reply.mReplyContent.setText("第三课很有用");
		reply.mSend.performClick();
		// Removes the catcher from the shared default bus so it does not keep receiving events in
		// later tests.
		de.greenrobot.event.EventBus.getDefault().unregister(catcher);
		assertTrue(reply.isFinishing());
		assertEquals(1, catcher.replies.size());
		// The tag extra the screen was opened with comes back as the reply's title.
		assertEquals("course", catcher.replies.get(0).title);
		assertEquals("第三课很有用", catcher.replies.get(0).content);
		screen.pause().stop().destroy();
	}
}
