/*
 * Asks the hosting MainActivity to refresh its fragments; it is posted by
 * HomeSelectListener.onExit, and does nothing if the fragment is no longer attached when it runs.
 */
package tv.galsania.edu.art.base;

import tv.galsania.edu.art.activity.MainActivity;

final class HomeMenuRunnable implements Runnable {
    final HomeSelectListener listener;

    HomeMenuRunnable(HomeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MainActivity activity = (MainActivity) listener.home.getActivity();
        if (activity != null) {
            activity.refreshFragments();
        }
    }
}
