package tv.galsania.edu.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.TvTestSupport;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.widget.AnimGallary;

/** The splash shows, then the main screen with the home row of courses from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartActivityTest {
	@BeforeClass
	public static void backend() {
		Backend.start();
	}

	@Test
	public void splashThenMainWithHomeCourses() throws Exception {
		// a start is a new process: no struct left fetching by an earlier test whose answer was lost
		StructCache.getInstance().reset();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertNotNull(start.findViewById(R.id.splash_view));

		// the first start shows the splash for 8 s unless the home data is there first
		assertTrue(TvTestSupport.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null, 15000));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		AnimGallary gallery = (AnimGallary) main.findViewById(R.id.gallery);
		assertTrue(TvTestSupport.waitFor(() -> gallery.getChildCount() == 6, 5000));
		// the front item is the first course of the stand-in's home list (24 episodes)
		TextView title = (TextView) gallery.getSelectedView().findViewById(R.id.title);
		assertEquals(main.getString(R.string.home_update, 24), title.getText().toString());
	}
}
