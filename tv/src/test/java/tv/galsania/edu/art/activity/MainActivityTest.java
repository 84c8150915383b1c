/*
 * Drives the main screen on a 960×540 landscape TV configuration with D-pad key presses alone. It
 * waits for the gallery, steps the pager from tab 0 to tab 4 checking that each page shows a
 * backend text, then presses Back twice: the first returns to tab 0 and the second raises the exit
 * choice dialog.
 */
package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.Backend;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.dialog.ChoiceDialog;

/** The remote steps through the five tabs, each showing its data; Back on Home asks to exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class MainActivityTest {
	@BeforeClass
	public static void backend() {
		// Started once for the whole class, before any activity is built.
		Backend.start();
	}

	@Test
	public void remoteStepsThroughTabsAndBackAsksToExit() throws Exception {
		// Leaving touch mode lets the D-pad keys move focus and the pager.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		ViewGroup gallery = (ViewGroup) main.findViewById(R.id.gallery);
		// Data arrives asynchronously, so the test polls up to 5 s for all six gallery children.
		assertTrue(TvTestSupport.waitFor(() -> gallery.getChildCount() == 6, 5000));

		// each tab's page and a text it shows from the backend stand-in's data
		int[] views = {R.id.grid, R.id.gridView, R.id.picSlideView, R.id.tv_pa_course_name};
		String[] texts = {"数独小能手 1", "张明", "小小合唱团", "儿童钢琴启蒙"};
		// Tab n is checked against views[n - 1] and texts[n - 1], since tab 0 is already showing.
		for (int tab = 1; tab <= 4; tab++) {
			TvTestSupport.press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
			assertEquals(tab, pager.getCurrentItem());
			int id = views[tab - 1];
			String text = texts[tab - 1];
			assertTrue(texts[tab - 1], TvTestSupport.waitFor(() -> shows(main.findViewById(id), text), 5000));
		}

		// Back from tab 4 jumps straight to tab 0; it does not step back one tab at a time.
		TvTestSupport.press(main, KeyEvent.KEYCODE_BACK);
		assertEquals(0, pager.getCurrentItem());
		TvTestSupport.press(main, KeyEvent.KEYCODE_BACK);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ChoiceDialog && dialog.isShowing());
	}

	/**
	 * Searches depth first through child views; a null view or a view that is neither a TextView
	 * nor a group yields false.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView) {
			return text.contentEquals(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
