package tv.galsania.edu.art.base;

import android.support.v4.app.Fragment;

/**
 * Base for the app's fragments; both hooks are empty no-ops here.
 */
public class BaseFragment extends Fragment {

	public void setPosition(int index) {
	}

	public static void resetAll() {
	}
}
