/*
 * Butter Knife binder for PayActivity. bind looks up its four annotated views by id, and unbind
 * sets the same four fields back to null. findRequiredView fails with the quoted field name when
 * an id is missing from the layout. castView is applied only to the wait indicator and the need
 * text, because the two area fields are plain View.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class PayActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.area_alipay, "field 'mAreaAlipay'");
    target.mAreaAlipay = view;
    view = finder.findRequiredView(source, R.id.area_weixin, "field 'mAreaWeixin'");
    target.mAreaWeixin = view;
    view = finder.castView(finder.findRequiredView(source, R.id.wait, "field 'mWait'"), R.id.wait, "field 'mWait'");
    target.mWait = (LoadingProgress) view;
    view = finder.castView(finder.findRequiredView(source, R.id.need, "field 'mNeed'"), R.id.need, "field 'mNeed'");
    target.mNeed = (TextView) view;
  }

  /**
   * Clears every field that bind set, so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mAreaAlipay = null;
    target.mAreaWeixin = null;
    target.mWait = null;
    target.mNeed = null;
  }
}
