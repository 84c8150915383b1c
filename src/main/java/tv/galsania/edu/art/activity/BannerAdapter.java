/*
 * Supplies an endless, looping strip of the activity's backgroundBitmaps to an AdapterView.
 * getCount reports Integer.MAX_VALUE once any bitmap exists, and getView maps each position back
 * onto the array by position modulo its length, so with 3 bitmaps position 7 shows bitmap 1.
 */
package tv.galsania.edu.art.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import tv.galsania.edu.art.R;

final class BannerAdapter extends BaseAdapter {
    final LoginOrRegisterActivity activity;

    BannerAdapter(LoginOrRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // A null or empty array gives zero items, which also keeps getView from taking a modulo by
        // zero length.
        if (this.activity.backgroundBitmaps == null || this.activity.backgroundBitmaps.length == 0) {
            return 0;
        }
        // practically endless so the images can loop
        return Integer.MAX_VALUE;
    }

    @Override
    public final Object getItem(int position) {
        // Items carry no data beyond their position; the bitmap is chosen in getView.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_image_line, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(this.activity.backgroundBitmaps[position % this.activity.backgroundBitmaps.length]);
        return convertView;
    }
}
