/*
 * Binds and handles clicks for the tiles of the favourites grid, which shows favourited works when
 * the activity's currentTab is 1 and favourited courses for any other tab value. Drawing reads
 * rows through currentStruct(), while clicks read collectWorks or collectCourses directly using
 * the same tab test. In edit mode a click sends a delete request and stores the tapped index in
 * the activity, where FavouriteDeleteListener removes it on success. Otherwise the click opens the
 * work or course detail screen and logs the visit.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.CourseFrom;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.WorkFrom;
import tv.galsania.edu.art.struct.impl.StructCollectCourse;
import tv.galsania.edu.art.struct.impl.StructCollectWork;
import tv.galsania.edu.art.util.ImageLoaderUtil;
import tv.galsania.edu.art.widget.FocusSlideLayout;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.GridItemAdapter;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.GridViewPager;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.ItemViewCallback;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.ViewHolder;

public final class FavouriteGridAdapter extends GridItemAdapter implements
        ItemViewCallback {
	private View.OnFocusChangeListener focusListener;
	final PersonalFavouriteActivity activity;
	/**
	 * Set by FavouriteEditCheckListener. bindHolder shows each badge with View.VISIBLE (0) when it
	 * is true and hides it with View.INVISIBLE (4) when it is false, so the badge keeps its space
	 * either way.
	 */
	boolean editMode;

	public FavouriteGridAdapter(
			PersonalFavouriteActivity personalfavouriteactivity,
			GridViewPager gridviewpager) {
		super(gridviewpager);
		focusListener = new FavouriteFocusListener(this);
		activity = personalfavouriteactivity;
	}

	@Override
	protected final void bindHolder(ViewHolder viewholder, int i) {
		if (activity.currentTab == 1) {
			StructCollectWork.StructBean.DataBean.VideoBean videobean = (StructCollectWork.StructBean.DataBean.VideoBean) activity
					.currentStruct().getItem(i);
			viewholder.label = videobean.works_id;
			((FavouriteViewHolder) viewholder).position = i;
			// picture_color must be a hex string that fits a signed int, such as "3A5F7C", which
			// gives 0x3A5F7C; parseInt throws on anything else, including null.
			int j = Integer.parseInt(videobean.picture_color, 16);
			((FavouriteViewHolder) viewholder).colorView.setColor(j);
			ImageLoaderUtil.displayImage(
					((FavouriteViewHolder) viewholder).pictureView,
					videobean.picture, 0);
			((FavouriteViewHolder) viewholder).titleView.setText(videobean.name);
		} else {
			StructCollectCourse.StructBean.DataBean.ItemBean videobean1 = (StructCollectCourse.StructBean.DataBean.ItemBean) activity
					.currentStruct().getItem(i);
			viewholder.label = videobean1.tvid;
			((FavouriteViewHolder) viewholder).position = i;
			int k = Integer.parseInt(videobean1.picture_color, 16);
			((FavouriteViewHolder) viewholder).colorView.setColor(k);
			ImageLoaderUtil.displayImage(
					((FavouriteViewHolder) viewholder).pictureView,
					videobean1.picture, 0);
			((FavouriteViewHolder) viewholder).titleView
					.setText(videobean1.name);
		}
		((FavouriteViewHolder) viewholder).badgeView
				.setVisibility(editMode ? 0 : 4);
	}

	@Override
	protected final ViewHolder createHolder() {
		return new FavouriteViewHolder(this);
	}

	@Override
	public final int getCount() {
		// The size follows whichever list the current tab selects. FavouriteTabRefreshTask calls
		// notifyDataSetChanged after a tab change so the grid picks up the other list's size.
		return activity.currentStruct().getCurrentTotalCount();
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.item_personal_mycourse;
	}

	@Override
	public final void onClick(View view) {
		// The position was written by bindHolder, so it indexes the current tab's list.
		int i = ((FavouriteViewHolder) view.getTag()).position;
		if (editMode) {
			// A tap while a delete of the same kind is still fetching is ignored, so only one
			// index per kind is pending at a time.
			if (activity.currentTab == 1 && !activity.delCollectWorks.isFetching()) {
				StructCollectWork.StructBean.DataBean.VideoBean videobean = (StructCollectWork.StructBean.DataBean.VideoBean) activity.collectWorks
						.getItem(i);
				// The index is stored before request() so that it is already in place when the
				// delete listener removes it.
				activity.selectedItem = i;
				activity.delCollectWorks.setId(videobean.works_id);
				activity.delCollectWorks.request();
				EventTracker.trackDelFavouriteWork(activity,
						videobean.works_id, videobean.name);
			} else if (activity.currentTab != 1 && !activity.delCollectCourses.isFetching()) {
				StructCollectCourse.StructBean.DataBean.ItemBean videobean1 = (StructCollectCourse.StructBean.DataBean.ItemBean) activity.collectCourses
						.getItem(i);
				activity.pendingItem = i;
				activity.delCollectCourses.setId(videobean1.tvid);
				activity.delCollectCourses.request();
				EventTracker.trackDelFavouriteCourse(activity,
						videobean1.tvid, videobean1.name);
			}
		} else if (activity.currentTab == 1) {
			StructCollectWork.StructBean.DataBean.VideoBean videobean2 = (StructCollectWork.StructBean.DataBean.VideoBean) activity.collectWorks
					.getItem(i);
			Intent intent = new Intent(activity, WorkDetailActivity.class);
			intent.putExtra("id", videobean2.works_id);
			intent.putExtra("title", videobean2.name);
			// The "from" extra tells the detail screen the entry source: 1, the favourites.
			intent.putExtra("from", 1);
			activity.startActivity(intent);
			EventTracker.trackEnterWorkDetail(activity, videobean2.works_id,
					videobean2.name, WorkFrom.FromFavourite);
		} else if (activity.currentTab != 1) {
			StructCollectCourse.StructBean.DataBean.ItemBean videobean3 = (StructCollectCourse.StructBean.DataBean.ItemBean) activity.collectCourses
					.getItem(i);
			Intent intent = new Intent(activity, CourseDetailActivity.class);
			intent.putExtra("id", videobean3.tvid);
			intent.putExtra("title", videobean3.name);
			intent.putExtra("from", 2);
			activity.startActivity(intent);
			// Unlike the work event, the course event also carries the tile's index i.
			EventTracker.trackEnterCourseDetail(activity,
					videobean3.tvid, videobean3.name, i,
					CourseFrom.FromFavourite);
		}
	}

	/**
	 * Assumes each item view sits two levels below a FocusSlideLayout; the cast throws otherwise.
	 * The focus listener is registered through that layout's listener manager rather than set
	 * directly on the view.
	 */
	@Override
	public final void onItemViewCreated(View view) {
		((FocusSlideLayout) view.getParent().getParent()).getListenerManager()
				.addOnFocusChangeListener(view, focusListener);
	}

	@Override
	protected final void initHolder(View view, ViewHolder viewholder) {
		// The superclass runs first, then the child views that bindHolder needs are cached. The
		// cast assumes createHolder supplied a FavouriteViewHolder.
		super.initHolder(view, viewholder);
		((FavouriteViewHolder) viewholder).itemView2 = view;
		((FavouriteViewHolder) viewholder).titleView = (RoundCornerColorTextView) view
				.findViewById(R.id.title);
		((FavouriteViewHolder) viewholder).colorView = (RoundCornerColorTextView) view
				.findViewById(R.id.bg);
		((FavouriteViewHolder) viewholder).pictureView = (ImageView) view
				.findViewById(R.id.image);
		((FavouriteViewHolder) viewholder).badgeView = (ImageView) view
				.findViewById(R.id.delete);
	}
}
