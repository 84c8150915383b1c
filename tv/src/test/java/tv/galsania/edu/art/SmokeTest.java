package tv.galsania.edu.art;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmokeTest {
    @Test
    public void boots() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("艺术教育", a.getString(R.string.app_name));
    }
}
