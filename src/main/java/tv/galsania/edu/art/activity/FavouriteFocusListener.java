/*
 * Grows a favourites tile while it has focus and shrinks it back when focus leaves, and passes the
 * focus state to the tile's title view.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import tv.galsania.edu.art.R;

final class FavouriteFocusListener implements android.view.View.OnFocusChangeListener {
    final FavouriteGridAdapter adapter;

    FavouriteFocusListener(FavouriteGridAdapter favouritegridadapter) {
        adapter = favouritegridadapter;
    }

    @Override
    public final void onFocusChange(View view, boolean flag) {
        ((FavouriteViewHolder)view.getTag()).titleView.setFocus(flag);
        if (flag) {
            // Both axes grow by twice expand_size in pixels. With 10 px, i is 20, so a 200 px wide
            // tile scales by 220/200 = 1.1.
            int i = adapter.activity.getResources().getDimensionPixelSize(R.dimen.expand_size) * 2;
            int j = view.getWidth();
            int k = view.getHeight();
            // A zero width or height would divide by zero, so a view that has not been measured is
            // left unscaled.
            if (j != 0 && k != 0)
                view.animate().scaleX((float)(j + i) / (float)j).scaleY((float)(i + k) / (float)k).start();
            return;
        } else {
            view.animate().scaleX(1.0F).scaleY(1.0F).start();
            return;
        }
    }
}
