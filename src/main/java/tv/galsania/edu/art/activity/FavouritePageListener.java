/*
 * Calls fetchAndUpdate on the favourites activity whenever the grid pager selects a page, whatever
 * the page index.
 */
package tv.galsania.edu.art.activity;

final class FavouritePageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final PersonalFavouriteActivity activity;

    FavouritePageListener(PersonalFavouriteActivity personalFavouriteActivity) {
        activity = personalFavouriteActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        activity.fetchAndUpdate();
    }
}
