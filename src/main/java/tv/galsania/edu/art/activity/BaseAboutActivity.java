package tv.galsania.edu.art.activity;

import android.view.View;

import tv.galsania.edu.art.util.AppSettings;

/**
 * Base of the personal centre's screens (profile, courses, favourites, orders, messages, history,
 * about, feedback): the title bar's back and home buttons, the skin painted on the two background
 * views, and the skin applied once the screen is built.
 */
public class BaseAboutActivity extends BackgroundActivity {

	private View.OnClickListener titleClickListener = new TitleClickListener(this);

	/**
	 * Both buttons leave the screen: these screens open from the main screen's personal tab, so
	 * closing one is the way home.
	 */
	protected final void setupTitleButtons(View backButton, View homeButton) {
		if (backButton != null) {
			backButton.setOnClickListener(titleClickListener);
		}
		if (homeButton != null) {
			homeButton.setOnClickListener(titleClickListener);
		}
	}

	@Override
	protected void onPostCreate(android.os.Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		onThemeChanged(AppSettings.getInstance().getSkinType());
	}

	private static final class TitleClickListener implements View.OnClickListener {
		private final BaseAboutActivity activity;

		TitleClickListener(BaseAboutActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			activity.finish();
		}
	}
}
