/*
 * Looks up the two required floating buttons in the source by id and assigns them, cast to their
 * field types, to the fragment; unbind clears both fields so the fragment no longer holds the
 * views.
 */
package tv.galsania.edu.art.fragment;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class SquareCommentFragment$$ViewBinder<T extends SquareCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top, "field 'mFloatTop'");
    target.mFloatTop = finder.castView(view, R.id.top, "field 'mFloatTop'");
    view = finder.findRequiredView(source, R.id.upload, "field 'mFloatUpload'");
    target.mFloatUpload = finder.castView(view, R.id.upload, "field 'mFloatUpload'");
  }

  @Override public void unbind(T target) {
    target.mFloatTop = null;
    target.mFloatUpload = null;
  }
}
