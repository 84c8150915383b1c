/*
 * Keeps MainActivity's tab widget in step with its ViewPager by posting a TabSelectRunnable for
 * each selected page, instead of changing the tabs inside the pager callback.
 */
package tv.galsania.edu.art.activity;

final class MainPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.handler.post(new TabSelectRunnable(this, position));
    }
}
