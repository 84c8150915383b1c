/*
 * Binds GoodsAddCommentActivity's mTitle, mGroup, mComment, mOk and mWait fields to the views with
 * ids title, group, comment, ok and wait, casting each to the field's type. If an id is missing,
 * findRequiredView stops binding with an error that names the quoted field. unbind sets all five
 * fields to null so the activity keeps no references to its views.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class GoodsAddCommentActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.GoodsAddCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.group, "field 'mGroup'");
    target.mGroup = finder.castView(view, R.id.group, "field 'mGroup'");
    view = finder.findRequiredView(source, R.id.comment, "field 'mComment'");
    target.mComment = finder.castView(view, R.id.comment, "field 'mComment'");
    view = finder.findRequiredView(source, R.id.ok, "field 'mOk'");
    target.mOk = finder.castView(view, R.id.ok, "field 'mOk'");
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mGroup = null;
    target.mComment = null;
    target.mOk = null;
    target.mWait = null;
  }
}
