/*
 * Opens the screens the main tabs link to, with the extras those tabs pass, and checks what each
 * one loads from the Backend's store or which screen it starts next. startBackend resets the store
 * and creates the session struct before every test. Each test then opens its screen with
 * TvTestSupport.open and runs settle until the answers arrive. It finishes by reading views, the
 * player's request or the next started intent, and every controller is torn down with pause, stop
 * and destroy at the end.
 */
package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.galsania.edu.art.TvTestSupport.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.Backend;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.g.ConfigManager;
import tv.galsania.edu.art.util.StructCache;

/** The screens the main tabs open, started with the extras the tabs give them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LinkedScreensTest {

	@Before
	public void startBackend() throws InterruptedException {
		TvTestSupport.settle(0);
		// Resets the store so each test starts from the same records.
		Backend.start().store().reset();
		// The shared session struct answers on the thread that made it; in the app the start
		// screen makes it on the main thread before any screen here runs.
		StructCache.getInstance().getStructSession();
	}

	/** Runs the main looper, its delayed posts included, until the answers have come in. */
	private static void settle() throws InterruptedException {
		TvTestSupport.settle(60);
	}

	@Test
	public void courseDetailShowsTheHomeCourseWithItsDiscount() throws Exception {
		ActivityController<CourseDetailActivity> screen = open(CourseDetailActivity.class,
				new Intent().putExtra("id", "tv.1001").putExtra("title", "儿童钢琴启蒙").putExtra("position", 0).putExtra("from", 0));
		settle();
		CourseDetailActivity detail = screen.get();
		assertEquals("王老师", ((TextView) detail.findViewById(R.id.teacher)).getText().toString());
		assertEquals("¥98 / ¥78.4", ((TextView) detail.findViewById(R.id.price)).getText().toString());
		screen.pause().stop().destroy();
	}

	@Test
	public void buyingACourseAsksForLoginFirst() throws Exception {
		// The screen is opened with only id and title and without signing in, so the buy click
		// starts the login screen instead of an order.
		ActivityController<CourseDetailActivity> screen = open(CourseDetailActivity.class,
				new Intent().putExtra("id", "tv.1001").putExtra("title", "儿童钢琴启蒙"));
		settle();
		screen.get().findViewById(R.id.buy).performClick();
		Intent login = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(LoginOrRegisterActivity.class.getName(), login.getComponent().getClassName());
		screen.pause().stop().destroy();
	}

	@Test
	public void continueLearningLoadsTheCourseByIdAndFetchesThePartsAddress() throws Exception {
		// Records in the shared ConfigManager that the player guide was shown, before the player
		// is opened.
		ConfigManager.getInstance().markPlayerGuideShown();
		ActivityController<CoursePlayerActivity> screen = open(CoursePlayerActivity.class,
				new Intent().putExtra("id", "tv.1001").putExtra("index", 1).putExtra("seek", 5000));
		settle();
		CoursePlayerActivity player = screen.get();
		assertEquals(24, player.getPartCount());
		assertTrue(player.urlRequest.isNew());
		assertEquals("tv.1001.2", player.urlRequest.mPartId);
		assertEquals("标清", player.getClarity());
		screen.pause().stop().destroy();
	}

	@Test
	public void masterWorksOpenTheirWorkDetail() throws Exception {
		ActivityController<MasterDetailActivity> screen = open(MasterDetailActivity.class,
				new Intent().putExtra("id", "3001").putExtra("title", "张明").putExtra("position", 0));
		settle();
		GridView works = (GridView) screen.get().findViewById(R.id.works_grid);
		// Clicks the grid's second work, at position 1. Its id, w.2005, is the id the started work
		// detail receives.
		works.performItemClick(works.getChildAt(1), 1, 1);
		Intent work = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(WorkDetailActivity.class.getName(), work.getComponent().getClassName());
		assertEquals("w.2005", work.getStringExtra("id"));
		screen.pause().stop().destroy();
	}

	@Test
	public void loginFormSignsInAKnownUser() throws Exception {
		ActivityController<LoginOrRegisterActivity> screen = open(LoginOrRegisterActivity.class, new Intent());
		TvTestSupport.startLocalWebServer().destroy(); // the web server has its port; the QR code waits no more
		settle();
		LoginOrRegisterActivity login = screen.get();
		// Settles after the confirm click and before the fields are filled, so whatever that click
		// posted has already run.
		login.findViewById(R.id.bt_confirm).performClick();
		settle();
		((EditText) login.findViewById(R.id.phone)).setText("13800000001");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		settle();
		// A known user's login sets RESULT_OK and finishes the screen, and this is what the caller
		// reads.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
		screen.pause().stop().destroy();
	}
}
