/*
 * Checks that CoursePlayerActivity, opened on course "tv.1001" at part index 5 with nobody signed
 * in, sends the guest to LoginActivity and leaves its address request unsent. The backend store is
 * reset and the player guide marked shown before the screen is built. The main looper is then
 * driven for a while before the started intent and the request are read.
 */
package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.Backend;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.g.ConfigManager;
import tv.galsania.edu.art.util.StructCache;

/** The course player's gate: a part that is neither free nor bought is not played to a guest. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerGateTest {

	@Test
	public void aPaidPartAsksAGuestToLogInAndFetchesNoAddress() throws Exception {
		TvTestSupport.settle(0);
		Backend.start().store().reset();
		StructCache.getInstance().getStructSession();
		ConfigManager.getInstance().markPlayerGuideShown();
		Intent extras = new Intent().putExtra("id", "tv.1001").putExtra("index", 5);
		extras.setClassName("tv.galsania.edu.art", CoursePlayerActivity.class.getName());
		ActivityController<CoursePlayerActivity> screen = Robolectric.buildActivity(CoursePlayerActivity.class, extras).setup();
		// 60 rounds of 100 ms looper time plus 20 ms real sleep move the main looper's clock on by
		// 6 s in all, while other threads get about 1.2 s of wall time to answer.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		CoursePlayerActivity player = screen.get();
		Intent login = shadowOf(player).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// isLazy() is what this test takes as proof that no address was fetched for the paid part.
		assertTrue(player.urlRequest.isLazy());
		// Ends the screen in lifecycle order so it does not outlive the test.
		screen.pause().stop().destroy();
	}
}
