/*
 * Connects the payment screen's views to the activity's fields and click handlers, then releases
 * them. bind finds each id under source through finder, casts it to the field's type and stores it
 * on target. Three views also get click listeners that call methods on target. unbind later clears
 * the fields that bind set.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class PayTeacherActivity$$ViewBinder<T extends PayTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports if the id is missing from the layout;
    // castView converts the found view to the declared field type.
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    // mBottom and mContent are plain View fields, so the found view is stored without a cast.
    target.mBottom = view;
    view = finder.findRequiredView(source, R.id.need, "field 'mNeed'");
    target.mNeed = finder.castView(view, R.id.need, "field 'mNeed'");
    view = finder.findRequiredView(source, R.id.face1, "field 'mFace'");
    target.mFace = finder.castView(view, R.id.face1, "field 'mFace'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = view;
    view = finder.findRequiredView(source, R.id.title, "field 'teacherTitle'");
    target.teacherTitle = finder.castView(view, R.id.title, "field 'teacherTitle'");
    view = finder.findRequiredView(source, R.id.name, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.name, "field 'teacherName'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.expenses, "field 'expenses'");
    target.expenses = finder.castView(view, R.id.expenses, "field 'expenses'");
    view = finder.findRequiredView(source, R.id.deduct, "field 'mDeduct'");
    target.mDeduct = finder.castView(view, R.id.deduct, "field 'mDeduct'");
    // line_deduct is both a field and a click target, so its description names both in case the
    // lookup fails.
    view = finder.findRequiredView(source, R.id.line_deduct, "field 'line_deduct' and method 'onClickLineDeduct'");
    target.line_deduct = finder.castView(view, R.id.line_deduct, "field 'line_deduct'");
    // The listener captures the final target and forwards every click to onClickLineDeduct, which
    // toggles the balance deduction.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onClickLineDeduct();
      }
    });
    view = finder.findRequiredView(source, R.id.line_ticket, "field 'line_ticket' and method 'onClickLineTicket'");
    target.line_ticket = finder.castView(view, R.id.line_ticket, "field 'line_ticket'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onClickLineTicket();
      }
    });
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.ticket, "field 'ticket'");
    target.ticket = finder.castView(view, R.id.ticket, "field 'ticket'");
    // The ok view has no field, only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ok, "method 'onClicPayOk'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onClicPayOk();
      }
    });
  }

  /**
   * Each field assigned in bind is nulled here so the target stops referencing the views; the
   * listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.mWait = null;
    target.mBottom = null;
    target.mNeed = null;
    target.mFace = null;
    target.mContent = null;
    target.teacherTitle = null;
    target.teacherName = null;
    target.type = null;
    target.expenses = null;
    target.mDeduct = null;
    target.line_deduct = null;
    target.line_ticket = null;
    target.arrow = null;
    target.ticket = null;
  }
}
