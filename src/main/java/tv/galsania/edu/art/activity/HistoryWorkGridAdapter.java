/*
 * Binds and handles clicks for the work-history grid, one tile for each entry of the activity's
 * historyWorks list. In edit mode a click sends a delete for the entry's tvid, stores the index in
 * pendingItem for HistoryWorkDeleteListener, and logs a DelHistoryWork event to Umeng. Otherwise
 * the click opens the work detail screen with from set to 2 and logs the visit.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.WorkFrom;
import tv.galsania.edu.art.struct.impl.StructHistoryWork;
import tv.galsania.edu.art.util.ImageLoaderUtil;
import tv.galsania.edu.art.widget.FocusSlideLayout;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.GridItemAdapter;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.GridViewPager;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.ItemViewCallback;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.ViewHolder;

public final class HistoryWorkGridAdapter extends GridItemAdapter
		implements ItemViewCallback {
	final PersonalHistoryWorkActivity activity;
	/**
	 * Set by HistoryWorkCheckListener. bindHolder shows each badge with View.VISIBLE (0) when it
	 * is true and hides it with View.INVISIBLE (4), which keeps the badge's space, when it is
	 * false.
	 */
	boolean editMode;
	private View.OnFocusChangeListener focusListener;

	public HistoryWorkGridAdapter(
			PersonalHistoryWorkActivity personalhistoryworkactivity,
			GridViewPager gridviewpager) {
		super(gridviewpager);
		focusListener = new HistoryWorkFocusListener(this);
		activity = personalhistoryworkactivity;
	}

	@Override
	protected final void bindHolder(ViewHolder viewholder, int i) {
		StructHistoryWork.StructBean.DataBean.VideoBean videobean = (StructHistoryWork.StructBean.DataBean.VideoBean) activity.historyWorks
				.getItem(i);
		viewholder.label = videobean.tvid;
		((HistoryWorkViewHolder) viewholder).position = i;
		// picture_color must be a hex string that fits a signed int, such as "3A5F7C", which gives
		// 0x3A5F7C; parseInt throws on anything else, including null.
		int j = Integer.parseInt(videobean.picture_color, 16);
		((HistoryWorkViewHolder) viewholder).colorView.setColor(j);
		ImageLoaderUtil.displayImage(
				((HistoryWorkViewHolder) viewholder).pictureView,
				videobean.picture, 0);
		((HistoryWorkViewHolder) viewholder).titleView
				.setText(videobean.video_name);
		((HistoryWorkViewHolder) viewholder).badgeView
				.setVisibility(editMode ? 0 : 4);
	}

	@Override
	protected final ViewHolder createHolder() {
		return new HistoryWorkViewHolder(this);
	}

	@Override
	public final int getCount() {
		return activity.historyWorks.getCurrentTotalCount();
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.item_personal_mycourse;
	}

	@Override
	public final void onClick(View view) {
		int i = ((HistoryWorkViewHolder) view.getTag()).position;
		// The entry is read before the mode check because both branches use its tvid and
		// video_name.
		StructHistoryWork.StructBean.DataBean.VideoBean videobean = (StructHistoryWork.StructBean.DataBean.VideoBean) activity.historyWorks
				.getItem(i);
		if (editMode) {
			// Taps while a delete is still fetching are ignored, so at most one index is pending
			// at a time.
			if (!activity.delHistory.isFetching()) {
				activity.delHistory.setId(videobean.tvid);
				activity.delHistory.request();
				activity.pendingItem = i;
				PersonalHistoryWorkActivity personalhistoryworkactivity = activity;
				String s = videobean.tvid;
				String s1 = videobean.video_name;
				HashMap<String, String> hashmap = new HashMap<>();
				hashmap.put("Work Id", s);
				hashmap.put("Work Name", s1);
				com.umeng.analytics.MobclickAgent.onEvent(personalhistoryworkactivity, "DelHistoryWork", hashmap);
			}
		} else {
			Intent intent = new Intent(activity, WorkDetailActivity.class);
			intent.putExtra("id", videobean.tvid);
			intent.putExtra("title", videobean.video_name);
			// "from" 2 marks history as the entry source.
			intent.putExtra("from", 2);
			activity.startActivity(intent);
			EventTracker.trackEnterWorkDetail(activity, videobean.tvid,
					videobean.video_name, WorkFrom.FromHistory);
		}
	}

	/**
	 * Assumes each item view sits two levels below a FocusSlideLayout; the cast throws otherwise.
	 * The focus listener is registered through that layout's listener manager.
	 */
	@Override
	public final void onItemViewCreated(View view) {
		((FocusSlideLayout) view.getParent().getParent()).getListenerManager()
				.addOnFocusChangeListener(view, focusListener);
	}

	@Override
	protected final void initHolder(View view, ViewHolder viewholder) {
		// The superclass runs first, then the four child views that bindHolder needs are cached on
		// a HistoryWorkViewHolder.
		super.initHolder(view, viewholder);
		((HistoryWorkViewHolder) viewholder).titleView = (RoundCornerColorTextView) view
				.findViewById(R.id.title);
		((HistoryWorkViewHolder) viewholder).colorView = (RoundCornerColorTextView) view
				.findViewById(R.id.bg);
		((HistoryWorkViewHolder) viewholder).pictureView = (ImageView) view
				.findViewById(R.id.image);
		((HistoryWorkViewHolder) viewholder).badgeView = (ImageView) view
				.findViewById(R.id.delete);
	}
}
