/*
 * Tracks the skin type that AppSettings reports and restyles the activity and its fragments when
 * that value has changed while the activity was away. onCreate records the current skin type. Each
 * onResume compares the recorded value with the setting. On a change, onResume stores the new
 * value and runs refreshFragments. It then calls onThemeChanged on every attached BaseFragment,
 * then on the activity itself, all before super.onResume. Subclasses override onThemeChanged and
 * onThemeRefreshed to react, and createGradientBackground is a static helper for a fixed vertical
 * gradient.
 */
package tv.galsania.edu.art.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

import tv.galsania.edu.art.base.BaseFragment;
import tv.galsania.edu.art.util.AppSettings;

public class BaseThemeActivity extends FragmentActivity {
    /**
     * Skin type in effect for this activity; onResume compares it with AppSettings to detect a
     * change.
     */
    private int currentTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentTheme = AppSettings.getInstance().getSkinType();
    }

    protected void onThemeChanged(int theme) {}

    protected static GradientDrawable createGradientBackground() {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BOTTOM_TOP;
        // A new drawable is built on each call, blending these 21 fixed colors from the bottom
        // edge to the top.
        int[] colors = new int[] {
                -14723721, -13735284, -12352088, -10444092, -7683876, -4399118, -2559233, -2559233,
                -3674369, -4790785, -5906178, -6890753, -7810054, -8401420, -8927764, -9520672,
                -10902835, -12613964, -14062180, -15380611, -16171929
        };

        return new GradientDrawable(orientation, colors);
    }

    @Override
    protected void onResume() {
        // When the values are equal, all refresh work is skipped and only one settings lookup is
        // made.
        if (AppSettings.getInstance().getSkinType() != currentTheme) {
            currentTheme = AppSettings.getInstance().getSkinType();

            refreshFragments();

            // pass the new theme on to every fragment
            int theme = currentTheme;
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment)fragment).onThemeChanged(theme);
                    }
                }
            }
            onThemeChanged(currentTheme);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshFragments();
    }

    protected void onThemeRefreshed() {}

    /**
     * Calls BaseFragment.resetAll once for each attached BaseFragment, then notifies subclasses.
     * With no BaseFragment attached, resetAll is not called but onThemeRefreshed still is. A null
     * list skips both.
     */
    private void refreshFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                BaseFragment.resetAll();
            }
        }

        onThemeRefreshed();
    }
}
