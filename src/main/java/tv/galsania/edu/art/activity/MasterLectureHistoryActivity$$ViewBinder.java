/*
 * Connects MasterLectureHistoryActivity's bound fields to its layout: bind looks up the header,
 * toggle, view pager and indicator views in source by id, casts them into the target's fields and
 * routes toggle clicks to onClickToggle, while unbind clears those four fields again.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class MasterLectureHistoryActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.MasterLectureHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = view;
    view = finder.findRequiredView(source, R.id.toggle, "field 'mToggle' and method 'onClickToggle'");
    target.mToggle = finder.castView(view, R.id.toggle, "field 'mToggle'");
    // The debouncing listener drops a click that follows another too quickly, so one tap runs
    // onClickToggle once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToggle();
      }
    });
    view = finder.findRequiredView(source, R.id.viewflow, "field 'mViewFlow'");
    target.mViewFlow = finder.castView(view, R.id.viewflow, "field 'mViewFlow'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mHeader = null;
    target.mToggle = null;
    target.mViewFlow = null;
    target.mIndicator = null;
  }
}
