package tv.galsania.edu.art.activity;

/**
 * Base of the detail screens: the skin change and refresh of BaseThemeActivity reach them as
 * applyTheme(skin) and clearTheme().
 */
public class BaseActivity extends StatisticsActivity {

	@Override
	protected void onThemeChanged(int skin) {
		applyTheme(skin);
	}

	@Override
	protected void onThemeRefreshed() {
		clearTheme();
	}

	protected void applyTheme(int skin) {
	}

	protected void clearTheme() {
	}
}
