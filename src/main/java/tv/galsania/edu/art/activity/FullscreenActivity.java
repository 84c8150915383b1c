package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import roboguice.RoboGuice;
import roboguice.activity.RoboActivity;

/**
 * Base of the RoboGuice screens that fill the whole screen, without title or status bar.
 */
public class FullscreenActivity extends RoboActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The app is built without RoboGuice's annotation processor, so no annotation database
		// exists; RoboGuice finds the injections by reflection.
		RoboGuice.setUseAnnotationDatabases(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	}
}
