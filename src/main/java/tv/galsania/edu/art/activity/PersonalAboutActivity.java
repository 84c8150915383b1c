/*
 * Shows the installed app's version name on the about screen and passes the tab and menu layouts
 * to the base class's setBackgroundViews.
 */
package tv.galsania.edu.art.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

import tv.galsania.edu.art.R;

public class PersonalAboutActivity extends BaseAboutActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_about);
		
		TextView info = (TextView) findViewById(R.id.text_version);
		String version = getVersionName();
		info.setText(version);
		setBackgroundViews(findViewById(R.id.tab_layout), findViewById(R.id.menu_layout));
	}
	
	/**
	 * Returns null if the package manager cannot find this package, after printing the exception.
	 */
	private String getVersionName() {
		PackageManager manager = getPackageManager();
		String versionName = null;
        try {
            // Flags 0 is enough here because versionName needs no extra package data.
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
           e.printStackTrace();
        }
        return versionName;
	}
}
