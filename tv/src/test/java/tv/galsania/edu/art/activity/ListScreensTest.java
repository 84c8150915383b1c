/*
 * Starts list screens and the signup form the way a link or a caller's intent would, using
 * Robolectric.buildActivity with an explicit class name, and checks what they show or return. The
 * score test reads a view link's data URI. The ticket test builds TicketBean values through their
 * Parcel CREATOR and passes them in as extras. The signup test types untrimmed text and reads the
 * trimmed result. startBackend resets the Backend's store and creates the session struct before
 * each test, and each test ends by destroying its controller.
 */
package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.struct.impl.BasePayInfo;
import tv.galsania.edu.art.util.StructCache;

/** The screens on BaseListActivity and the signup form, started as a link opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	@Before
	public void startBackend() throws InterruptedException {
		TvTestSupport.settle(0);
		Backend.start().store().reset();
		StructCache.getInstance().getStructSession();
	}

	private static void settle() throws InterruptedException {
		TvTestSupport.settle(60);
	}

	@Test
	public void scoreLinkOpensTheScoreListAndStopsTheWaitOnTheAnswer() throws Exception {
		// A view link whose query carries eid, lid and sid. setClassName below makes it explicit,
		// so Robolectric builds ScoreActivity with it.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("galsania://score?eid=e1&lid=l1&sid=s1"));
		link.setClassName("tv.galsania.edu.art", ScoreActivity.class.getName());
		ActivityController<ScoreActivity> screen = Robolectric.buildActivity(ScoreActivity.class, link).setup();
		settle();
		assertEquals("成绩", screen.get().getTitle().toString());
		// The wait view must be GONE after settle, which shows the answer ended the wait.
		assertEquals(View.GONE, screen.get().findViewById(R.id.wait).getVisibility());
		screen.pause().stop().destroy();
	}

	private static BasePayInfo.StructBean.TicketBean ticket(long id, String money) {
		// Writes a long and then five strings, in the order TicketBean's CREATOR has to read them
		// back.
		Parcel p = Parcel.obtain();
		p.writeLong(id);
		p.writeString(money);
		p.writeString("#ff6600");
		p.writeString("Ticket " + id);
		p.writeString("2027-01-01");
		p.writeString("any course");
		// Rewinds the parcel. Without this, createFromParcel would start reading after the last
		// written value.
		p.setDataPosition(0);
		return BasePayInfo.StructBean.TicketBean.CREATOR.createFromParcel(p);
	}

	@Test
	public void pickingAnotherTicketReturnsItsIdAndDeductionAndTheCheckedOneClearsIt() throws Exception {
		ArrayList<BasePayInfo.StructBean.TicketBean> tickets = new ArrayList<>();
		tickets.add(ticket(7, "3"));
		tickets.add(ticket(9, "5"));
		// Ticket 7 starts checked, so the first row shows its check selected and the second does
		// not.
		Intent start = new Intent().putExtra("checked_ticket", 7L).putParcelableArrayListExtra("tickets", tickets);
		start.setClassName("tv.galsania.edu.art", OrderSelectTicketActivity.class.getName());
		ActivityController<OrderSelectTicketActivity> screen = Robolectric.buildActivity(OrderSelectTicketActivity.class, start).setup();
		// Only the main looper is idled here, because the tickets come from the extras.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.list);
		// Lays the list out at 480 by 800 so both ticket rows exist as children.
		list.measure(480, 800);
		list.layout(0, 0, 480, 800);
		assertTrue(list.getChildAt(0).findViewById(R.id.check).isSelected());
		assertFalse(list.getChildAt(1).findViewById(R.id.check).isSelected());
		// Picking ticket 9, whose money is 5, returns id 9 and a title built from that money.
		list.getChildAt(1).performClick();
		Intent result = shadowOf(screen.get()).getResultIntent();
		assertEquals(9L, result.getLongExtra("checked_ticket", -1));
		assertEquals("优惠券抵扣5元", result.getStringExtra("title"));
		// Clicking the ticket that is already checked clears the choice. The result then has no
		// title, and checked_ticket reads 0 with a default of 0, whether the extra is absent or 0.
		list.getChildAt(0).performClick();
		// Read as the pay screen reads it.
		assertEquals(0L, shadowOf(screen.get()).getResultIntent().getLongExtra("checked_ticket", 0));
		assertFalse(shadowOf(screen.get()).getResultIntent().hasExtra("title"));
		screen.pause().stop().destroy();
	}

	@Test
	public void signupFormRefusesAnEmptyNameAndReturnsTheTrimmedEntry() throws Exception {
		// index 2 comes back unchanged in the result intent.
		Intent start = new Intent().putExtra("index", 2);
		start.setClassName("tv.galsania.edu.art", MasterClassSignupAddActivity.class.getName());
		ActivityController<MasterClassSignupAddActivity> screen = Robolectric.buildActivity(MasterClassSignupAddActivity.class, start).setup();
		MasterClassSignupAddActivity form = screen.get();
		((EditText) form.findViewById(R.id.phone)).setText(" 13800000000 ");
		// With only the phone filled in, the form shows a toast asking for the name and stays
		// open.
		form.findViewById(R.id.ok).performClick();
		assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// Lets the first click's posted work run before the second click.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) form.findViewById(R.id.name)).setText(" 李雷 ");
		form.findViewById(R.id.ok).performClick();
		Intent result = shadowOf(form).getResultIntent();
		// Both entries are trimmed: the spaces typed around the name and the phone are gone in the
		// result.
		assertEquals("李雷", result.getStringExtra("name"));
		assertEquals("13800000000", result.getStringExtra("phone"));
		assertEquals(2, result.getIntExtra("index", -1));
		screen.pause().stop().destroy();
	}
}
