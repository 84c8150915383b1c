/*
 * Per-tile view cache for the favourites grid: FavouriteGridAdapter.initHolder fills the views,
 * bindHolder writes position, and onClick and the focus listener read the holder back from the
 * tile's tag.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.ImageView;

import tv.galsania.edu.art.widget.RoundCornerColorTextView;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.ViewHolder;

final class FavouriteViewHolder extends ViewHolder {
    View itemView2;
    final FavouriteGridAdapter adapter;
    ImageView badgeView;
    RoundCornerColorTextView colorView;
    ImageView pictureView;
    int position;
    RoundCornerColorTextView titleView;

    FavouriteViewHolder(FavouriteGridAdapter favouritegridadapter) {
        super();
        adapter = favouritegridadapter;
    }
}
