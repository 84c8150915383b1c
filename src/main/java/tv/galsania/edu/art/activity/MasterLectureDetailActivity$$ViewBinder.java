/*
 * Connects the lecture detail activity to its views. bind looks up each required view by id in the
 * source through the finder, casts it to the field's type and stores it on the target. It also
 * attaches listeners that forward taps on the enter and enroll views to onClickEnter and
 * onClickEnroll. unbind clears the same eleven fields, so bind has to run before any of them is
 * read.
 */
package tv.galsania.edu.art.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class MasterLectureDetailActivity$$ViewBinder<T extends MasterLectureDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    
    // The description string names the field, so the finder can report which binding failed when
    // the id is missing or the view has another type.
    target.mAppBar = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar, "field 'mAppBar'"), R.id.appbar, "field 'mAppBar'");
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mCollapsingToolbar = (CollapsingToolbarLayout) finder.castView((View) finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbar'"), R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbar'");
    target.mBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.actionbar_title, "field 'mBarTitle'"), R.id.actionbar_title, "field 'mBarTitle'");
    View view;
    // The view is fetched once into the local so that the same instance gets both the cast field
    // and the click listener.
    view = (View) finder.findRequiredView(source, R.id.enter, "field 'mEnter' and method 'onClickEnter'");
    target.mEnter = (TextView) finder.castView(view, R.id.enter, "field 'mEnter'");
    // target is final, so the anonymous listener can capture it and call the activity's handler on
    // each tap.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClickEnter();
      }
    });
    target.mFace = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.face, "field 'mFace'"), R.id.face, "field 'mFace'");
    target.mNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.num, "field 'mNum'"), R.id.num, "field 'mNum'");
    target.mState = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.state, "field 'mState'"), R.id.state, "field 'mState'");
    // mLineBottom is declared as a plain View, so no cast step is needed.
    target.mLineBottom = (View) finder.findRequiredView(source, R.id.line_bottom, "field 'mLineBottom'");
    target.mPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price, "field 'mPrice'"), R.id.price, "field 'mPrice'");
    view = (View) finder.findRequiredView(source, R.id.enroll, "field 'mEnroll' and method 'onClickEnroll'");
    target.mEnroll = (TextView) finder.castView(view, R.id.enroll, "field 'mEnroll'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClickEnroll();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay attached to their
    // views.
    target.mAppBar = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mBarTitle = null;
    target.mEnter = null;
    target.mFace = null;
    target.mNum = null;
    target.mState = null;
    target.mLineBottom = null;
    target.mPrice = null;
    target.mEnroll = null;
  }
}
