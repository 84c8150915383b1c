/*
 * Fills the paged course grid from the list that the activity's current tab selects. Tab 1 binds
 * bought courses, and every other tab binds watch history with learning progress. New cells get
 * their child views cached in initHolder and the shared focus listener attached, and bindHolder
 * fills them. The editMode flag, flipped through setEditMode, shows delete badges. In edit mode,
 * onClick deletes a history entry; otherwise it opens the course detail screen. It finds the item
 * through the position saved on the holder while binding.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.CourseFrom;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.struct.impl.StructHistoryCourse;
import tv.galsania.edu.art.struct.impl.StructMyCourse;
import tv.galsania.edu.art.util.ImageLoaderUtil;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.GridItemAdapter;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.GridViewPager;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.ItemViewCallback;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.ViewHolder;

public final class MyCourseGridAdapter extends GridItemAdapter implements ItemViewCallback {
  final PersonalMyCourseActivity activity;
  /**
   * True while the grid is in delete mode. bindHolder reads it for badge visibility, and onClick
   * reads it to choose delete over open.
   */
  boolean editMode;
  private View.OnFocusChangeListener focusListener = new MyCourseFocusListener(this);

  public MyCourseGridAdapter(PersonalMyCourseActivity activity, GridViewPager pager) {
    super(pager);
    this.activity = activity;
  }

  /**
   * After storing the flag, asks the pager to rebind, because badge visibility is applied only in
   * bindHolder.
   */
  static void setEditMode(MyCourseGridAdapter adapter, boolean editMode) {
    adapter.editMode = editMode;
    adapter.activity.gridPager.notifyDataChanged();
  }

  @Override
  protected final int getLayoutResId() {
    return R.layout.partner_course_grid_item;
  }

  @Override
  public final void onItemViewCreated(View view) {
    view.setOnFocusChangeListener(focusListener);
  }

  @Override
  protected final void initHolder(View view, ViewHolder viewHolder) {
    // Runs the base setup first, then caches each child view on the holder so binding does not
    // look them up again. The casts rely on createHolder producing MyCourseGridViewHolder.
    super.initHolder(view, viewHolder);
    ((MyCourseGridViewHolder) viewHolder).itemView3 = view;
    ((MyCourseGridViewHolder) viewHolder).titleView =
        (RoundCornerColorTextView) view.findViewById(R.id.list_item_title);
    ((MyCourseGridViewHolder) viewHolder).colorBar =
        (RoundCornerColorTextView) view.findViewById(R.id.list_item_color_bar);
    ((MyCourseGridViewHolder) viewHolder).coverImage =
        (ImageView) view.findViewById(R.id.list_item_cover);
    ((MyCourseGridViewHolder) viewHolder).badgeImage =
        (ImageView) view.findViewById(R.id.list_item_badge);
    ((MyCourseGridViewHolder) viewHolder).progressBar =
        (ProgressBar) view.findViewById(R.id.progress_bar);
    ((MyCourseGridViewHolder) viewHolder).progressText =
        (TextView) view.findViewById(R.id.text_progress);
  }

  @Override
  protected final void bindHolder(ViewHolder viewHolder, int hashCode) {
    int pictureColor;
    StructHistoryCourse.StructBean.DataBean.VideoBean historyCourse;
    StructMyCourse.StructBean.VideoBean myCourse;

    // The hashCode parameter is the item index in the current list. Any tab but 1 reads a history
    // entry, which has progress fields. Tab 1 reads a bought course, so its cells leave the
    // progress views untouched.
    if (activity.currentTab != 1) {
      historyCourse =
          (StructHistoryCourse.StructBean.DataBean.VideoBean) activity.currentStruct()
              .getItem(hashCode);
      viewHolder.label = historyCourse.tvid;
      ((MyCourseGridViewHolder) viewHolder).position = hashCode;
      // picture_color is parsed as base 16, so "FF8800" gives 0xFF8800, and the title colour then
      // ORs in 0xCC000000 as an alpha byte. An eight-digit value whose first digit is above 7
      // overflows int, and parseInt throws NumberFormatException.
      pictureColor = Integer.parseInt(historyCourse.picture_color, 16);
      ((MyCourseGridViewHolder) viewHolder).colorBar.setColor(pictureColor);
      ImageLoaderUtil.displayImage(((MyCourseGridViewHolder) viewHolder).coverImage,
                historyCourse.picture, 0);
      ((MyCourseGridViewHolder) viewHolder).titleView.setText(activity
          .getString(R.string.course_update_episode, historyCourse.update_episode));
      ((MyCourseGridViewHolder) viewHolder).titleView.setColor(0xCC000000 | pictureColor);
      // Progress is a percentage scaled to the bar's maximum, with negatives clamped to 0. For
      // example, 45.0 on a bar with max 1000 gives 450, and the int cast truncates any fraction.
      // The index parameter is reused to hold this bar value.
      hashCode =
          (int) (historyCourse.learn_progress < 0.0 ? 0.0 : historyCourse.learn_progress / 100.0
              * ((MyCourseGridViewHolder) viewHolder).progressBar.getMax());
      ((MyCourseGridViewHolder) viewHolder).progressBar.setProgress(hashCode);

      if (historyCourse.learn_progress <= 0.0) {
        ((MyCourseGridViewHolder) viewHolder).progressText
            .setText(activity.getString(R.string.progress_zero));
      } else {
        // "#.#" keeps at most one decimal and drops a trailing zero, so 50.0 prints as "50" and
        // 12.34 as "12.3".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        ((MyCourseGridViewHolder) viewHolder).progressText.setText(activity.getString(
            R.string.progress_not_zero, decimalFormat.format(historyCourse.learn_progress)));
      }
    } else {
      myCourse = (StructMyCourse.StructBean.VideoBean) activity.currentStruct()
          .getItem(hashCode);
      viewHolder.label = myCourse.tvid;
      ((MyCourseGridViewHolder) viewHolder).position = hashCode;
      // Uses the same hex rule as the history branch. The title here shows total_eposide through
      // the same format string that history fills with update_episode.
      pictureColor = Integer.parseInt(myCourse.picture_color, 16);
      ((MyCourseGridViewHolder) viewHolder).colorBar.setColor(pictureColor);
      ImageLoaderUtil.displayImage(((MyCourseGridViewHolder) viewHolder).coverImage,
                myCourse.picture, 0);
      ((MyCourseGridViewHolder) viewHolder).titleView.setText(activity
          .getString(R.string.course_update_episode, myCourse.total_eposide));
      ((MyCourseGridViewHolder) viewHolder).titleView.setColor(0xCC000000 | pictureColor);
    }

    ((MyCourseGridViewHolder) viewHolder).badgeImage
        .setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  protected final ViewHolder createHolder() {
    return new MyCourseGridViewHolder(this);
  }

  @Override
  public final int getCount() {
    // The count follows whichever list currentStruct() returns for the tab, so a tab switch needs
    // a data-changed notice, as MyCourseRefreshRunnable sends.
    return activity.currentStruct().getCurrentTotalCount();
  }

  /**
   * Reads the index that bindHolder saved on the tagged holder and picks one of three actions.
   * Clicks do nothing in edit mode on tab 1, and also while a delete is still fetching.
   */
  public final void onClick(View view) {
    MyCourseGridViewHolder viewHolder =
        (MyCourseGridViewHolder) view.getTag();
    int position = viewHolder.position;

    // Deletes only when no delete request is in flight, so a second click cannot overwrite
    // pendingItem before the first result arrives.
    if (editMode && activity.currentTab != 1 && !activity.delHistory.isFetching()) {
      StructHistoryCourse.StructBean.DataBean.VideoBean video =
          (StructHistoryCourse.StructBean.DataBean.VideoBean) activity.historyCourses
              .getItem(position);
      // Remembered so the request callback can remove this row on success, or reset it to -1 on
      // failure.
      activity.pendingItem = position;
      activity.delHistory.setId(video.tvid);
      activity.delHistory.request();
      HashMap<String, String> map = new HashMap<>();
      map.put("Course Id", video.tvid);
      map.put("Course Name", video.video_name);
      com.umeng.analytics.MobclickAgent.onEvent(activity, "DelHistoryCourse", map);

    } else if (!(editMode || activity.currentTab != 1)) {
      StructMyCourse.StructBean.VideoBean course =
          (StructMyCourse.StructBean.VideoBean) activity.myCourses
              .getItem(viewHolder.position);
      Intent intent = new Intent(activity, CourseDetailActivity.class);
      intent.putExtra("id", course.tvid);
      intent.putExtra("title", course.name);
      // Source code 2, the favourites' label: bought courses have none of their own.
      intent.putExtra("from", 2);
      activity.startActivity(intent);
      EventTracker.trackEnterCourseDetail(activity, course.tvid, course.name,
          viewHolder.position, CourseFrom.FromMyCourse);

    } else if (!editMode && activity.currentTab != 1) {
      StructHistoryCourse.StructBean.DataBean.VideoBean course =
          (StructHistoryCourse.StructBean.DataBean.VideoBean) activity.historyCourses
              .getItem(position);
      Intent intent = new Intent(activity, CourseDetailActivity.class);
      intent.putExtra("id", course.tvid);
      intent.putExtra("title", course.video_name);
      // History entries reach the detail screen tagged with source 3.
      intent.putExtra("from", 3);
      activity.startActivity(intent);
      EventTracker.trackEnterCourseDetail(activity, course.tvid, course.video_name,
          position, CourseFrom.FromHistory);
    }
  }
}
