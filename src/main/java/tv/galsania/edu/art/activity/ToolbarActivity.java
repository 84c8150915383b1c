package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import roboguice.RoboGuice;
import roboguice.activity.RoboActionBarActivity;

import tv.galsania.edu.art.R;

/**
 * Base of the RoboGuice screens with a tool bar: the layout's R.id.toolbar becomes the screen's
 * action bar as soon as the layout is set, and the screen sets it up in setupToolbar.
 */
public abstract class ToolbarActivity extends RoboActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// built without RoboGuice's annotation processor: the injections are found by reflection
		RoboGuice.setUseAnnotationDatabases(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			setupToolbar(toolbar);
		}
	}

	protected abstract void setupToolbar(Toolbar toolbar);
}
