/*
 * Binds a DetailsCourseFragment's view fields to views found in a given source and clears them
 * again. bind looks up each id as a required view and casts it where the field has a narrower type
 * than View, and unbind nulls the same ten fields. The fragment must not touch these fields after
 * unbind.
 */
package tv.galsania.edu.art.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class DetailsCourseFragment$$ViewBinder<T extends DetailsCourseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks one of these ids fails inside the
   * finder instead of leaving a null field. The quoted text names the field for that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView_left, "field 'mLRecyclerView'");
    target.mLRecyclerView = finder.castView(view, R.id.recyclerView_left, "field 'mLRecyclerView'");
    view = finder.findRequiredView(source, R.id.recyclerView_right, "field 'mRRecyclerView'");
    target.mRRecyclerView = finder.castView(view, R.id.recyclerView_right, "field 'mRRecyclerView'");
    view = finder.findRequiredView(source, R.id.wait, "field 'wait'");
    target.wait = finder.castView(view, R.id.wait, "field 'wait'");
    view = finder.findRequiredView(source, R.id.gointo, "field 'gointo'");
    target.gointo = finder.castView(view, R.id.gointo, "field 'gointo'");
    // layoutBuy, list and rootView are declared as plain View, so the found view is stored without
    // a cast.
    view = finder.findRequiredView(source, R.id.buy_layout, "field 'layoutBuy'");
    target.layoutBuy = view;
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.pice, "field 'pice'");
    target.pice = finder.castView(view, R.id.pice, "field 'pice'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.iv_list, "field 'list'");
    target.list = view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
  }

  /**
   * Nulls every bound field, so the fragment keeps no reference to the released views and helpers
   * such as hideLoading find wait null.
   */
  @Override public void unbind(T target) {
    target.mLRecyclerView = null;
    target.mRRecyclerView = null;
    target.wait = null;
    target.gointo = null;
    target.layoutBuy = null;
    target.number = null;
    target.pice = null;
    target.pay = null;
    target.list = null;
    target.rootView = null;
  }
}
