/*
 * Binds the exercise screen's answer list, feedback image and tip text to the target's fields by
 * id, casting each one to its field's type. unbind sets the three fields back to null.
 */
package tv.galsania.edu.art.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.widget.StrokeTextView;
import tv.galsania.edu.art.R;

public class ExerciseActivity$$ViewBinder<T extends ExerciseActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id stops binding, and the error names the field.
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.wengweng, "field 'mWengweng'");
    target.mWengweng = finder.castView(view, R.id.wengweng, "field 'mWengweng'");
    view = finder.findRequiredView(source, R.id.tip, "field 'mTip'");
    target.mTip = finder.castView(view, R.id.tip, "field 'mTip'");
  }

  @Override
  public void unbind(T target) {
    target.mList = null;
    target.mWengweng = null;
    target.mTip = null;
  }
}
