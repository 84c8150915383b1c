/*
 * Looks up the question list, mascot image and tip view of an ExerciseActivity by id and stores
 * them in its fields. unbind clears them again.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.StrokeTextView;

public class ExerciseActivity_ViewBinding<T extends ExerciseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExerciseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mWengweng = Utils.findRequiredViewAsType(source, R.id.wengweng, "field 'mWengweng'", ImageView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", StrokeTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mList = null;
    target.mWengweng = null;
    target.mTip = null;

    // With target cleared, any further unbind throws, and the activity's view fields stay null.
    this.target = null;
  }
}
