/*
 * Fills the six view fields of a CourseAdapter row holder from its item view and clears them on
 * unbind(). Four lookups use this app's ids and two use framework ids, so the row layout must
 * declare all six. The list must be an InnerRecyclerView and the wait view a LoadingProgress, or
 * the lookup throws IllegalStateException.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.InnerRecyclerView;
import yusi.ui.widget.LoadingProgress;

public class PersonalInfoActivity$CourseAdapter$ViewHolder_ViewBinding<T extends PersonalInfoActivity.CourseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoActivity$CourseAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // courseView is taken as a plain View, so any view type under that id is accepted.
    target.courseView = Utils.findRequiredView(source, R.id.course_view, "field 'courseView'");
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
    target.courseMore = Utils.findRequiredViewAsType(source, R.id.course_more, "field 'courseMore'", TextView.class);
    // These are framework ids, not R.id ones, so a layout that gives its empty or list view an
    // app-defined id fails this lookup.
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", InnerRecyclerView.class);
    target.wait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'wait'", LoadingProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseView = null;
    target.courseTitle = null;
    target.courseMore = null;
    target.empty = null;
    target.list = null;
    target.wait = null;

    this.target = null;
  }
}
