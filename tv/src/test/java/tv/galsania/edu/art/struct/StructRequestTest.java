/*
 * Drives the struct request classes the TV screens use against the stubbed Backend, after each
 * test settles the looper and empties the backend's store. Answers is added as a struct's result
 * listener and counts the successes and errors it reports; await() runs the main looper until the
 * expected total arrives. The session is requested before paged works or an order, and sign-in
 * comes before the order.
 */
package tv.galsania.edu.art.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.base.StatefulRequest;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructCreateOrderLivingCourse;
import tv.galsania.edu.art.struct.impl.StructLivingOrderInfo;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructSession;
import tv.galsania.edu.art.struct.impl.StructUserDetail;
import tv.galsania.edu.art.struct.impl.StructWorkList;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.StructCache;

/** The struct requests as the TV screens make them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StructRequestTest {

	/** Counts the answers a struct reports to its screen, and keeps the last error. */
	static class Answers extends OnResultListener {
		/**
		 * The counts only grow, so await() takes the running total across every request a listener
		 * has heard.
		 */
		int success, error;
		String message;

		@Override
		public void onSuccess(StatefulRequest request) {
			success++;
		}

		@Override
		public void onError(StatefulRequest request, String error) {
			this.error++;
			message = error;
		}

		/**
		 * Idles the main looper every 10 ms, which delivers the answers, until the total reaches
		 * answers or 15 s pass; the assertion then fails on a shortfall.
		 */
		void await(int answers) throws InterruptedException {
			long end = System.currentTimeMillis() + 15000;
			while (success + error < answers && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertEquals("answers", answers, success + error);
		}
	}

	@Before
	public void startBackend() throws InterruptedException {
		TvTestSupport.settle(0);
		// An empty store makes the last order in tv_orders the one this test created.
		Backend.start().store().reset();
	}

	@Test
	public void sessionThenWorksPagedToTheEnd() throws Exception {
		Answers answers = new Answers();
		StructSession session = StructCache.getInstance().getStructSession();
		session.addOnResultListener(answers);
		session.request();
		answers.await(1);
		assertNotNull(AppSettings.getInstance().getSessionId());

		StructWorkList works = new StructWorkList();
		works.addOnResultListener(answers);
		works.setType(2);
		int asked = 1;
		// Each page is one more answer, so the expected total rises by one per request until
		// isEnd().
		while (!works.isEnd()) {
			works.request();
			answers.await(++asked);
			assertTrue(works.isNew());
		}
		// the music works of the data file: 9 on one page of 20
		assertEquals(1, works.currentPage());
		assertEquals(9, works.getTotalCount());
		assertEquals(9, works.getCurrentTotalCount());
		assertEquals("小星星变奏曲 1", ((StructWorkList.StructBean.ItemBean) works.getItem(0)).name);

		// Changing the type starts the paging afresh for all works.
		works.setType(0);
		while (!works.isEnd()) {
			works.request();
			answers.await(++asked);
		}
		// 45 works at 20 a page fill pages of 20, 20 and 5, hence page 3.
		assertEquals(3, works.currentPage());
		assertEquals(45, works.getCurrentTotalCount());
		assertEquals(0, answers.error);
	}

	/** A lecture's lessons chosen again replace the ones chosen before, in its checkout and its order. */
	@Test
	public void lessonsChosenAgainReplaceTheEarlierOnes() throws Exception {
		ArrayList<String> first = new ArrayList<>(Arrays.asList("91011", "91015"));
		ArrayList<String> again = new ArrayList<>(Arrays.asList("91015"));
		StructLivingOrderInfo info = new StructLivingOrderInfo();
		info.setContent("9101", first);
		// A second setContent for the same lecture replaces the earlier lesson ids instead of
		// adding to them.
		info.setContent("9101", again);
		assertEquals("91015", info.csids);

		Answers answers = new Answers();
		StructSession session = StructCache.getInstance().getStructSession();
		session.addOnResultListener(answers);
		session.request();
		answers.await(1);
		StructLogin login = new StructLogin();
		login.setLoginInfo("13800000001", "123456");
		login.request();
		// The login has no Answers listener, so the test polls isNew() for its answer.
		assertTrue(TvTestSupport.waitFor(login::isNew, 5000));
		StructCreateOrderLivingCourse order = new StructCreateOrderLivingCourse();
		order.addOnResultListener(answers);
		order.setContent("9101", first);
		// The order struct must replace its lesson ids the same way, and the stored order holds
		// only 91015.
		order.setContent("9101", again);
		order.request();
		answers.await(2);
		assertEquals(0, answers.error);
		List<JsonObject> orders = Backend.start().store().records("tv_orders");
		assertEquals("[91015]", orders.get(orders.size() - 1).getAsJsonArray("csids").toString());
	}

	@Test
	public void refusedAnswerIsAnErrorWithTheServiceMessage() throws Exception {
		Answers answers = new Answers();
		// A one-element array, because the lambda can't assign a local variable.
		StructBase2.ResultCode[] code = new StructBase2.ResultCode[1];
		StructUserDetail detail = new StructUserDetail();
		detail.addOnResultListener(answers);
		// A listener of StructBase2's own interface is added next to Answers, to capture the
		// result code as well.
		detail.addOnResultListener((StructBase2.OnResultListener) (struct, c, msg) -> code[0] = c);
		detail.request();
		answers.await(1);
		// nobody has signed in: the service refuses with its own code and message
		assertTrue(detail.isResultError());
		// A refused answer does not count as new data.
		assertFalse(detail.isNew());
		assertEquals("请先登录", answers.message);
		assertEquals(StructBase2.ResultCode.ResultError, code[0]);
	}
}
