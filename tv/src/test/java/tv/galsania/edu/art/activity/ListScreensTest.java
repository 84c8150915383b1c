package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.Backend;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.StructCache;

/** The list screens on BaseListActivity, started as a link opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	@Before
	public void startBackend() {
		Backend.start().store().reset();
		StructCache.getInstance().getStructSession();
	}

	private static void settle() throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	@Test
	public void scoreLinkOpensTheScoreListAndStopsTheWaitOnTheAnswer() throws Exception {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("galsania://score?eid=e1&lid=l1&sid=s1"));
		link.setClassName("tv.galsania.edu.art", ScoreActivity.class.getName());
		ActivityController<ScoreActivity> screen = Robolectric.buildActivity(ScoreActivity.class, link).setup();
		settle();
		assertEquals("Score", screen.get().getTitle().toString());
		assertEquals(View.GONE, screen.get().findViewById(R.id.wait).getVisibility());
		screen.pause().stop().destroy();
	}
}
