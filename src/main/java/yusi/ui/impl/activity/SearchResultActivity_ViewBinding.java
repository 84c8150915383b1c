/*
 * Binds the ten views of the search result screen to SearchResultActivity's fields and releases
 * them again. The constructor resolves each id in source and stores the typed view in target, so
 * every field is set once it returns. unbind sets all ten to null and drops target. The section
 * containers, count labels and grids that onCreate and onResult use all come from here.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.InnerRecyclerView;

public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is missing or has another view type, the lookup throws with an error naming the
    // field. The layout must hold all ten ids with these types, including recommend_teacher_vp.
    target.noneSearch = Utils.findRequiredViewAsType(source, R.id.none_search, "field 'noneSearch'", TextView.class);
    target.teacherNumber = Utils.findRequiredViewAsType(source, R.id.teacher_number, "field 'teacherNumber'", TextView.class);
    target.recommendTeacherVp = Utils.findRequiredViewAsType(source, R.id.recommend_teacher_vp, "field 'recommendTeacherVp'", ViewPager.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", LinearLayout.class);
    target.liveNumber = Utils.findRequiredViewAsType(source, R.id.live_number, "field 'liveNumber'", TextView.class);
    target.liveRv = Utils.findRequiredViewAsType(source, R.id.live_rv, "field 'liveRv'", InnerRecyclerView.class);
    target.live = Utils.findRequiredViewAsType(source, R.id.live, "field 'live'", LinearLayout.class);
    target.videoNumber = Utils.findRequiredViewAsType(source, R.id.video_number, "field 'videoNumber'", TextView.class);
    target.videoRv = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'videoRv'", InnerRecyclerView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing fields that are
    // already empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noneSearch = null;
    target.teacherNumber = null;
    target.recommendTeacherVp = null;
    target.teacher = null;
    target.liveNumber = null;
    target.liveRv = null;
    target.live = null;
    target.videoNumber = null;
    target.videoRv = null;
    target.video = null;

    this.target = null;
  }
}
