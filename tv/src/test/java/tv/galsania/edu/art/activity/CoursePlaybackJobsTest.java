/*
 * Checks the landscape course player reached in two ways. From the course detail's part grid, a
 * free part plays and the Backend store's play count for the course becomes one. Opened directly
 * on a part the signed-in user has not bought, the player shows a QrPayDialog, and dismissing it
 * finishes the player with no play counted. The helpers read the shown dialogs and the tv_plays
 * records, and the tests poll them with waitFor.
 */
package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.galsania.edu.art.TvTestSupport.open;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;
import stubs.media.MediaSources;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.dialog.QrPayDialog;
import tv.galsania.edu.art.g.ConfigManager;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.util.StructCache;

/** The course player plays a free part chosen on the course's detail; a part not bought asks to pay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class CoursePlaybackJobsTest {

	@Before
	public void setUp() throws InterruptedException {
		TvTestSupport.settle(0);
		Backend.start().store().reset();
		StructCache.getInstance().getStructSession();
		// Marks the player guide as shown before any player opens.
		ConfigManager.getInstance().markPlayerGuideShown();
		MediaSources.install();
	}

	@Test
	public void aFreePartChosenOnTheDetailPlaysAndCountsAPlay() throws Exception {
		CourseDetailActivity detail = open(CourseDetailActivity.class, new Intent().putExtra("id", "tv.1001")).get();
		// Waits until courseDetail.isNew() reports true before pressing play.
		assertTrue(TvTestSupport.waitFor(() -> detail.courseDetail.isNew(), 5000));
		detail.findViewById(R.id.play).performClick();
		GridView parts = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
		// Grid position 1 is the second part. The player title joins the course and part names
		// with a hyphen.
		parts.performItemClick(parts.getChildAt(1), 1, 1);
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(CoursePlayerActivity.class.getName(), play.getComponent().getClassName());
		// The player is built from the started intent and run through setup.
		ActivityController<CoursePlayerActivity> screen = Robolectric.buildActivity(CoursePlayerActivity.class, play).setup();
		MediaSources.surfaces(screen.get().getWindow().getDecorView());
		assertTrue(TvTestSupport.waitFor(() -> plays("tv.1001") == 1, 5000));
		assertEquals("儿童钢琴启蒙-第2课", ((TextView) screen.get().findViewById(R.id.player_title)).getText().toString());
		assertEquals(View.INVISIBLE, screen.get().findViewById(R.id.player_loading).getVisibility());
		screen.pause().stop().destroy();
	}

	@Test
	public void aSignedInViewerIsAskedToPayForAPartNotBoughtAndLeavesUnpaid() throws Exception {
		// Signs in through StructLogin directly and waits until needLogin turns false.
		StructLogin login = new StructLogin();
		login.setLoginInfo("13800000001", "123456");
		login.request();
		assertTrue(TvTestSupport.waitFor(() -> !login.needLogin(), 5000));
		ActivityController<CoursePlayerActivity> screen = open(CoursePlayerActivity.class,
				new Intent().putExtra("id", "tv.1001").putExtra("index", 5));
		assertTrue("finishing " + screen.get().isFinishing() + ", signed in " + !login.needLogin() + ", dialogs "
				+ ShadowDialog.getShownDialogs(), TvTestSupport.waitFor(() -> payDialog() != null, 5000));
		Dialog pay = payDialog();
		// While the pay dialog is up, the url request reports lazy. Dismissing the dialog unpaid
		// finishes the player, and the play count stays at 0.
		assertTrue(screen.get().urlRequest.isLazy());
		pay.dismiss();
		assertTrue(TvTestSupport.waitFor(() -> screen.get().isFinishing(), 2000));
		assertEquals(0, plays("tv.1001"));
	}

	private static Dialog payDialog() {
		// Returns the first shown dialog that is a QrPayDialog, or null when there is none.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof QrPayDialog) {
				return shown;
			}
		}
		return null;
	}

	private static int plays(String tvid) {
		// Returns the count of the first tv_plays record for the course, or 0 when no record
		// matches.
		for (JsonObject p : Backend.start().store().records("tv_plays")) {
			if (p.get("tvid").getAsString().equals(tvid)) {
				return p.get("count").getAsInt();
			}
		}
		return 0;
	}
}
