package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import butterknife.ButterKnife;

/**
 * Base of the detail, login and form screens: the skin is applied through applyTheme (at start by
 * the screen, later whenever the skin changes) and dropped through clearTheme; a screen that builds
 * its layout in initContentView gets its bound views filled right after. A screen that asks for an
 * action bar (a tool bar of its layout, or the theme's) gets it from AppCompat's delegate.
 */
public class BaseActivity extends StatisticsActivity {

	/** Posts work back to the screen's thread. */
	protected final Handler mUIHandler = new Handler();
	/** The status bar's tint, for screens that colour it. */
	protected SystemBarTintManager tintManager;
	/** Made when the screen first asks for its action bar. */
	private AppCompatDelegate appCompat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tintManager = new SystemBarTintManager(this);
		initContentView();
		initLayout();
		setContentLayout();
		setLayout();
		initData();
	}

	/**
	 * The fourth name screens give their layout hook: they call setContentView here.
	 */
	protected void setLayout() {
	}

	/**
	 * Screens start their requests here, once their layout is set.
	 */
	protected void initData() {
	}

	/**
	 * The layout a screen is shown in; 0 for most.
	 */
	int getLayoutMode() {
		return 0;
	}

	private AppCompatDelegate appCompat() {
		if (appCompat == null) {
			appCompat = AppCompatDelegate.create(this, null);
			appCompat.onCreate(null);
		}
		return appCompat;
	}

	public ActionBar getSupportActionBar() {
		return appCompat().getSupportActionBar();
	}

	public void setSupportActionBar(Toolbar toolbar) {
		appCompat().setSupportActionBar(toolbar);
	}

	public boolean supportRequestWindowFeature(int featureId) {
		return appCompat().requestWindowFeature(featureId);
	}

	@Override
	public void invalidateOptionsMenu() {
		if (appCompat != null) {
			appCompat.invalidateOptionsMenu();
		} else {
			super.invalidateOptionsMenu();
		}
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (appCompat != null) {
			appCompat.setTitle(title);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (appCompat != null) {
			appCompat.onDestroy();
		}
	}

	/** The title of the screen's action bar. */
	protected void setActionTitle(CharSequence title) {
		setTitle(title);
	}

	protected void setActionTitle(int resId) {
		setTitle(resId);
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
