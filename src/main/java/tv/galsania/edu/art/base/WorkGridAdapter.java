/*
 * Feeds the paged, animated work grid from the fragment's StructWorkList. Each holder gets the
 * absolute list index of its cell, used both to fill it and to open the detail screen on click.
 * Focus enlarges a cell by the grid padding and unfocus returns it to normal size. Turning the
 * page fetches more works once the grid nears the last loaded page.
 */
package tv.galsania.edu.art.base;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.WorkDetailActivity;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.WorkFrom;
import tv.galsania.edu.art.struct.impl.StructWorkList;
import tv.galsania.edu.art.util.ImageLoaderUtil;
import tv.galsania.edu.art.widget.AnimGridAdapter;
import tv.galsania.edu.art.widget.ItemHolder;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;

/**
 * Adapter for work list grid view.
 * 
 */
final class WorkGridAdapter extends AnimGridAdapter {
	/**
	 * Padding in pixels on each side of a cell, used as the growth a focused cell gets.
	 */
	private int itemPadding;
	final WorkListFragment f;

	public WorkGridAdapter(WorkListFragment fragment) {
	    f = fragment;
		itemPadding = f.getResources().getDimensionPixelSize(
				R.dimen.grid_item_padding);
	}

	@Override
	public final int getCount() {
		// Counts only the works loaded so far, not the full total used by the page indicator.
		return f.workList == null ? 0 : f.workList
				.getCurrentTotalCount();
	}

	@Override
	public final ItemHolder createHolder() {
		WorkGridHolder holder = new WorkGridHolder();
		return holder;
	}

	@Override
	public final void bindItem(int position) {
		WorkGridHolder holder = (WorkGridHolder) getItem(position);
		// The incoming position is within the current page; adding the cells of all earlier pages
		// gives the list index. For example, with 4 columns and 2 rows, cell 3 on page 2 maps to 3
		// + 2*4*2 = 19.
		holder.position = position
				+ (page) * f.gridView.getColumnCount() * f.gridView.getRowCount();
		StructWorkList.StructBean.ItemBean item = (StructWorkList.StructBean.ItemBean) f.workList.getItem(holder.position);
		if (item != null) {
			// picture_color is parsed as hex RGB and the alpha byte forced to 0xff so the colour
			// is opaque, e.g. "336699" becomes 0xff336699.
			holder.colorView.setColor(Integer.valueOf(item.picture_color, 16) | 0xff000000);
			ImageLoaderUtil.displayImage(holder.pictureView, item.picture,
					item.picture_color);
			holder.nameView.setText(item.name);
			holder.ratingBar.setVisibility(View.GONE);
			holder.badgeView.setVisibility(item.is_new
					|| item.is_recommend ? View.VISIBLE : View.GONE);
			// When a work is both new and recommended, the recommended badge wins.
			if (item.is_recommend) {
				holder.badgeView.setImageResource(R.drawable.ic_work_recommend);
			} else if (item.is_new) {
				holder.badgeView.setImageResource(R.drawable.ic_work_new);
			}
		}
	}

	@Override
	protected final void onItemFocused(View v) {
		WorkGridHolder holder = (WorkGridHolder) v.getTag();
		holder.nameView.setFocus(true);
		holder.ratingBar.setProgress(holder.ratingBar.getMax());
		int startW = holder.itemView.getMeasuredWidth();
		int startH = holder.itemView.getMeasuredHeight();
		// The measured size is 0 before layout, and scaling is skipped then rather than dividing
		// by zero. A 200-pixel cell with 10 pixels of padding scales by 220/200 = 1.1.
		if (startW > 0 && startH > 0) {
			holder.itemView
					.animate()
					.setStartDelay(0)
					.scaleX(1.0f * (startW + itemPadding * 2) / startW)
					.scaleY(1.0f * (startH + itemPadding * 2) / startH)
					.start();
		}
	}

	@Override
	public final void onItemClick(ItemHolder holder) {
		// The list index stored by bindItem, not the holder's slot within the page.
		int position = ((WorkGridHolder) holder).position;
		StructWorkList.StructBean.ItemBean item = (StructWorkList.StructBean.ItemBean) f.workList.getItem(position);
		Intent i = new Intent(f.getActivity(), WorkDetailActivity.class);
		i.putExtra("id", item.tvid);
		i.putExtra("title", item.name);
		// The work list goes along with the index, so the detail screen gets the list as well as
		// the clicked work's place in it.
		i.putExtra("list", f.workList);
		i.putExtra("position", position);
		int from = 0;
		i.putExtra("from", from);
		f.startActivity(i);

		EventTracker.trackEnterWorkDetail(f.getActivity(), item.tvid, item.name,
				WorkFrom.FromFilter);
	}

	@Override
	public final void bindHolder(ItemHolder holder, View itemView) {
		WorkGridHolder gridHolder = (WorkGridHolder) holder;
		gridHolder.itemView = itemView;
		gridHolder.pictureView = (ImageView) itemView
				.findViewById(R.id.pictureView);
		gridHolder.nameView = (RoundCornerColorTextView) itemView
				.findViewById(R.id.nameView);
        gridHolder.dateView = (TextView) itemView
                .findViewById(R.id.dateView);
		gridHolder.ratingBar = (RatingBar) itemView
				.findViewById(R.id.ratingBar);
		gridHolder.colorView = (RoundCornerColorTextView) itemView
				.findViewById(R.id.imageViewReplaceLayoutFlipper);
		gridHolder.badgeView = (ImageView) itemView
				.findViewById(R.id.badgeView);
		gridHolder.dateView.setSelected(true);
	}

	@Override
	protected final void onPageChanged() {
		// Requests the next batch when the current page is within three pages of the last loaded
		// one and no fetch is running. For example, page 7 of 10 triggers it, since 7 + 3 >= 10.
		if (page + 3 >= this.getPageCount()
				&& !f.workList.isFetching()) {
			f.workList.request();
		}
	}

	@Override
	protected final void onItemUnfocused(View v) {
		WorkGridHolder holder = (WorkGridHolder) v.getTag();
		holder.nameView.setFocus(false);
		holder.ratingBar.setProgress(0);
		// Undoes the focus styling and scale set in onItemFocused; the rating bar, filled to its
		// maximum on focus, goes back to 0.
		holder.itemView.animate().setStartDelay(0).scaleX(1.0f)
				.scaleY(1.0f).start();
	}
}
