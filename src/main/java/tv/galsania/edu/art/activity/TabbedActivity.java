package tv.galsania.edu.art.activity;

import android.os.Bundle;

import roboguice.RoboGuice;
import roboguice.activity.RoboFragmentActivity;

/**
 * Base of the RoboGuice screens with tabs of pages; a platform with its own sign-in signs the user
 * in through loginHelper.
 */
public class TabbedActivity extends RoboFragmentActivity {
	public LoginHelper loginHelper = new LoginHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// built without RoboGuice's annotation processor: the injections are found by reflection
		RoboGuice.setUseAnnotationDatabases(false);
		super.onCreate(savedInstanceState);
	}
}
