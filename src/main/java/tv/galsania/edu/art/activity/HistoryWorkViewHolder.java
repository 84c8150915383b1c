/*
 * Per-tile view cache for the history grid: HistoryWorkGridAdapter.initHolder fills the four
 * views, bindHolder writes position, and onClick and the focus listener read the holder back from
 * the tile's tag.
 */
package tv.galsania.edu.art.activity;

import android.widget.ImageView;

import tv.galsania.edu.art.widget.RoundCornerColorTextView;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.ViewHolder;

final class HistoryWorkViewHolder extends ViewHolder {
    final HistoryWorkGridAdapter adapter;
    ImageView badgeView;
    RoundCornerColorTextView colorView;
    ImageView pictureView;
    int position;
    RoundCornerColorTextView titleView;

    HistoryWorkViewHolder(HistoryWorkGridAdapter historyworkgridadapter) {
        super();
        adapter = historyworkgridadapter;
    }
}
