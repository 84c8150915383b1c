/*
 * Paged grid adapter for the master list, which binds each cell to the master at its absolute
 * index across pages. When a cell gains focus, it is scaled up by the grid padding and shows its
 * intro instead of the title; when it loses focus, it returns to normal. onPageChanged asks
 * MasterFragment's list for more data when the grid is within three pages of the end of what is
 * loaded. A click opens MasterDetailActivity with the full list and logs an analytics event.
 */
package tv.galsania.edu.art.base;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.MasterDetailActivity;
import tv.galsania.edu.art.struct.impl.StructMasterList.StructBean.ItemBean;
import tv.galsania.edu.art.util.ImageLoaderUtil;
import tv.galsania.edu.art.widget.AnimGridAdapter;
import tv.galsania.edu.art.widget.ItemHolder;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;

final class MasterAdapter extends AnimGridAdapter {

    final MasterFragment fragment;
    /**
     * Pixel size of the grid item padding, read once and used as the growth margin on each side of
     * a focused cell.
     */
    private int padding;

    public MasterAdapter(MasterFragment masterFragment) {
        this.fragment = masterFragment;
        Resources r = masterFragment.getResources();
        padding = r.getDimensionPixelSize(R.dimen.grid_item_padding);
    }

    @Override
    protected void onItemFocused(View view) {
        MasterViewHolder holder = (MasterViewHolder) view.getTag();
        holder.titleView.setFocus(true);
        holder.ratingBar.setProgress(holder.ratingBar.getMax());
        // Measured size is 0 before the first layout; the zoom and the intro swap are skipped
        // until then.
        int w = holder.itemView.getMeasuredWidth();
        int h = holder.itemView.getMeasuredHeight();
        if (w > 0 && h > 0) {
            // Scale grows the cell by padding on each side, e.g. w = 200 and padding = 10 gives
            // (20 + 200) / 200 = 1.1.
            holder.itemView.animate().setStartDelay(0).scaleX((padding * 2.0f + w) / w).scaleY((padding * 2.0f + h) / h).start();
            holder.introView.setVisibility(View.VISIBLE);
            holder.titleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onItemUnfocused(View view) {
        MasterViewHolder holder = (MasterViewHolder) view.getTag();
        holder.titleView.setFocus(false);
        holder.ratingBar.setProgress(0);
        // Always resets to scale 1 and the title view, whether or not the focus branch had run.
        holder.itemView.animate().setStartDelay(0).scaleX(1.0f).scaleY(1.0f).start();
        holder.introView.setVisibility(View.INVISIBLE);
        holder.titleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPageChanged() {
        // Prefetch rule: with 10 pages loaded, being on page 7 or later (7 + 3 >= 10) starts
        // another request, unless one is already in flight.
        if (page + 3 >= getPageCount() && !fragment.masterList.isFetching())
            fragment.masterList.request();
    }

    @Override
    public void onItemClick(ItemHolder holder) {
        MasterViewHolder masterViewHolder = (MasterViewHolder) holder;
        // index is the absolute position set in bindItem, not the cell's slot on the page.
        int position = masterViewHolder.index;
        ItemBean item = (ItemBean) fragment.masterList.getItem(position);
        Intent intent = new Intent(fragment.getActivity(), MasterDetailActivity.class);
        intent.putExtra("id", item.id);
        intent.putExtra("title", item.name);
        // The list object itself is passed as an extra, together with the absolute position.
        intent.putExtra("list", fragment.masterList);
        intent.putExtra("position", position);
        fragment.startActivity(intent);
        // BEGIN: stat
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Master Id", item.id);
        map.put("Master Name", item.name);
        MobclickAgent.onEvent(fragment.getActivity(), "EnterMasterDetail", map);
        // END: stat
    }

    @Override
    public void bindHolder(ItemHolder holder, View view) {
        MasterViewHolder masterHolder = (MasterViewHolder) holder;
        masterHolder.itemView = view;
        masterHolder.cover = (ImageView) view.findViewById(R.id.cover);
        masterHolder.titleView = (RoundCornerColorTextView) view.findViewById(R.id.title);
        masterHolder.introView = (TextView) view.findViewById(R.id.intro);
        masterHolder.ratingBar = (RatingBar) view.findViewById(R.id.favor);
        masterHolder.badgeView = (RoundCornerColorTextView) view.findViewById(R.id.master_badge);
        // Selected state is set once here; a TextView needs it for marquee scrolling of the intro
        // text.
        masterHolder.introView.setSelected(true);
    }

    @Override
    public ItemHolder createHolder() {
        return new MasterViewHolder();
    }

    @Override
    public void bindItem(int position) {
        // getItem here returns this adapter's holder for the slot, not a data item.
        MasterViewHolder holder = (MasterViewHolder) getItem(position);
        // Converts slot to data index: page 2 of a 4-column, 2-row grid with slot 3 gives 2 * 4 *
        // 2 + 3 = 19.
        holder.index = page * fragment.gridView.getColumnCount() * fragment.gridView.getRowCount()
                + position;
        ItemBean item = (ItemBean) fragment.masterList.getItem(holder.index);
        // Slots past the end of the loaded data get no item and keep whatever they showed before.
        if (item != null) {
            // Forces full alpha onto the parsed hex colour so the badge is opaque.
            holder.badgeView.setColor(Integer.valueOf(item.picture_color, 16) | (0xff << 24));
            ImageLoaderUtil.displayImage(holder.cover, item.picture, item.picture_color);
            holder.titleView.setText(item.name);
            holder.ratingBar.setVisibility(View.GONE);
            holder.introView.setText(item.intro);
        }
    }

    @Override
    public int getCount() {
        if (fragment.masterList == null) return 0;
        // Counts only the items loaded so far, which may be fewer than the server total used for
        // the page labels.
        return fragment.masterList.getCurrentTotalCount();
    }

}
