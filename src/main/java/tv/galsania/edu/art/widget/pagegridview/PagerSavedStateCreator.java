package tv.galsania.edu.art.widget.pagegridview;

import android.os.Parcel;

/**
 * Rebuilds the pager state with the supplied class loader.
 */
final class PagerSavedStateCreator implements android.support.v4.b.c {

    @Override
    public final Object a(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }

    @Override
    public final Object[] a(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
