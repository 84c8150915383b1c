package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.os.Handler;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import butterknife.ButterKnife;

/**
 * Base of the detail, login and form screens: the skin is applied through applyTheme (at start by
 * the screen, later whenever the skin changes) and dropped through clearTheme; a screen that builds
 * its layout in initContentView gets its bound views filled right after.
 */
public class BaseActivity extends StatisticsActivity {

	/** Posts work back to the screen's thread. */
	protected final Handler mUIHandler = new Handler();
	/** The status bar's tint, for screens that colour it. */
	protected SystemBarTintManager tintManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tintManager = new SystemBarTintManager(this);
		initContentView();
		initLayout();
		setContentLayout();
	}

	/**
	 * The third name screens give their layout hook: they call setContentView here.
	 */
	protected void setContentLayout() {
	}

	/**
	 * The kind of screen a screen is; 0 for most.
	 */
	int getType() {
		return 0;
	}

	/**
	 * The other name screens give their layout hook: they call setContentView here.
	 */
	protected void initLayout() {
	}

	/**
	 * The kind of player a player screen is; 0 for the others.
	 */
	int getPlayerType() {
		return 0;
	}

	/**
	 * Screens that bind their views call setContentView here.
	 */
	protected void initContentView() {
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ButterKnife.bind(this);
	}

	/** The title of the screen's bar. */
	protected void setToolbarTitle(int resId) {
		setTitle(resId);
	}

	/**
	 * Names the screen in its header.
	 */
	protected void setHeaderTitle(int resId) {
		setTitle(resId);
	}

	/**
	 * Styles the screen for skin mode 1 or 2.
	 */
	protected void applyTheme(int mode) {
	}

	/**
	 * Releases the skin's background images.
	 */
	protected void clearTheme() {
	}

	@Override
	protected void onThemeChanged(int theme) {
		applyTheme(theme);
	}

	@Override
	protected void onThemeRefreshed() {
		clearTheme();
	}
}
