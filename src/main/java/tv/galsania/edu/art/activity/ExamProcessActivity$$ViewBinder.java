/*
 * Connects the exam process screen's views to its fields. bind looks up each required view by id
 * in the source and stores it on the target, casting it when the field is more specific than View.
 * unbind clears the same eleven fields.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class ExamProcessActivity$$ViewBinder<T extends ExamProcessActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name in its message when the id is missing, so
    // a layout lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.step1, "field 'mStep1'");
    target.mStep1 = view;
    view = finder.findRequiredView(source, R.id.step2, "field 'mStep2'");
    target.mStep2 = view;
    view = finder.findRequiredView(source, R.id.step3, "field 'mStep3'");
    target.mStep3 = view;
    view = finder.findRequiredView(source, R.id.step4, "field 'mStep4'");
    target.mStep4 = view;
    view = finder.findRequiredView(source, R.id.step5, "field 'mStep5'");
    target.mStep5 = view;
    view = finder.findRequiredView(source, R.id.step6, "field 'mStep6'");
    target.mStep6 = view;
    view = finder.findRequiredView(source, R.id.status_1, "field 'mStatus1'");
    // castView converts the found view to the field's declared type: TextView here,
    // LoadingProgress for mWait. The step and content fields stay plain View, so they need no
    // cast.
    target.mStatus1 = finder.castView(view, R.id.status_1, "field 'mStatus1'");
    view = finder.findRequiredView(source, R.id.status_2, "field 'mStatus2'");
    target.mStatus2 = finder.castView(view, R.id.status_2, "field 'mStatus2'");
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = view;
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views, so the target must
    // not use them after unbind.
    target.mStep1 = null;
    target.mStep2 = null;
    target.mStep3 = null;
    target.mStep4 = null;
    target.mStep5 = null;
    target.mStep6 = null;
    target.mStatus1 = null;
    target.mStatus2 = null;
    target.mWait = null;
    target.mContent = null;
    target.mInfo = null;
  }
}
