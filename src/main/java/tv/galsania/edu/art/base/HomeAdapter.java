/*
 * Supplies the home gallery with one inflated course card per position and fills each card from
 * the cached home list. getView builds the views and files a HomeViewHolder under its position in
 * holders; bindItem later looks that holder up, binds text, badge and colour, and starts the cover
 * image load. The position is stored as the cover's tag so ReflectionLoadListener can find the
 * same holder when the image arrives. HomeFragment reads holders again in onDestroyView to recycle
 * the reflection bitmaps.
 */
package tv.galsania.edu.art.base;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructHome.StructBean.ItemBean;
import tv.galsania.edu.art.widget.BindableAdapter;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;

/**
 * Gallery adapter for home courses. Every getView inflates a new view and records its holder by
 * position, which onDestroyView() and the image listener use later.
 */
final class HomeAdapter extends BindableAdapter {
    final HomeFragment home;
    /**
     * Keyed by adapter position; a second getView for the same position replaces the earlier
     * holder, so lookups always get the newest views.
     */
    SparseArray<HomeViewHolder> holders = new SparseArray<HomeViewHolder>();
    /**
     * One listener instance is shared by every image load; it tells cards apart by the cover's
     * position tag.
     */
    private com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener imageListener = new ReflectionLoadListener(this);

    HomeAdapter(HomeFragment homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public int getCount() {
        // Count and items both come from the fragment's StructHome, so the gallery reflects
        // whatever list that struct holds at call time.
        return home.structHome.getCount();
    }

    @Override
    public Object getItem(int position) {
        return home.structHome.mBean.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The convertView argument is not reused: each call inflates a fresh layout and a fresh
        // holder.
        HomeViewHolder holder = new HomeViewHolder(home);
        LayoutInflater inflater = LayoutInflater.from(home.getActivity());
        View v = inflater.inflate(R.layout.home_item, parent, false);
        holder.itemView = v.findViewById(R.id.item);
        holder.cover = (ImageView) v.findViewById(R.id.cover);
        holder.titleView = (RoundCornerColorTextView) v.findViewById(R.id.title);
        holder.coverImage = (ImageView) v.findViewById(R.id.coverItem);
        holder.badgeView = (ImageView) v.findViewById(R.id.badge);
        holders.put(position, holder);
        // The tag lets HomeSelectListener get back from the selected view to its holder and its
        // bound position.
        v.setTag(holder);
        return v;
    }

    @Override
    protected void bindItem(int position) {
        // bindItem can run for a position whose view was never created; the null default makes it
        // a no-op then.
        HomeViewHolder holder = holders.get(position, null);
        if (holder != null) {
            ItemBean item = (ItemBean) getItem(position);
            // picture_color is parsed as base-16, e.g. "336699" gives 0x336699; a string that is
            // not hex makes Integer.valueOf throw NumberFormatException.
            int color = Integer.valueOf(item.picture_color, 16);
            // Read back by ReflectionLoadListener.onLoadingComplete to find this holder.
            holder.cover.setTag(Integer.valueOf(position));
            // RGB_565 display options with the item color as placeholder
            ColorDrawable placeholder = new ColorDrawable(0xff000000 | color);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheOnDisk(true);
            DisplayImageOptions.Builder configBuilder = builder.bitmapConfig(Bitmap.Config.RGB_565);
            configBuilder.resetViewBeforeLoading(true);
            configBuilder.showImageOnLoading(placeholder);
            configBuilder.showImageForEmptyUri(placeholder);
            configBuilder.showImageOnFail(placeholder);
            DisplayImageOptions options = configBuilder.build();
            ImageLoader.getInstance().displayImage(item.picture, holder.cover, options, imageListener);
            holder.titleView.setText(
                    home.getString(R.string.home_update, item.update_eposide));
            // Adds a 0xaf alpha to the colour, e.g. 0x336699 becomes 0xaf336699, a partly
            // transparent tint behind the title.
            holder.titleView.setColor(0xaf000000 + color);
            // A course whose updated episode count has reached the total gets the "good" badge,
            // which takes priority over the "new" badge.
            if (item.update_eposide >= Integer.valueOf(item.total_eposide)) {
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.badgeView.setImageResource(R.drawable.home_good);
            } else if (item.is_new) {
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.badgeView.setImageResource(R.drawable.home_new);
            } else {
                // INVISIBLE rather than GONE, so the badge still keeps its space in the card
                // layout.
                holder.badgeView.setVisibility(View.INVISIBLE);
            }
            // Used by HomeSelectListener.onItemClick to pick the clicked course from the list.
            holder.position = position;
        }
    }
}
