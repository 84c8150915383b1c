/*
 * Attaches FeedbackActivity's mContent and mSubmit fields to the views with ids content and
 * submit, casting each to its declared field type; unbind sets both back to null. A missing id
 * makes findRequiredView fail, and its message names the field.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class FeedbackActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
  }

  @Override public void unbind(T target) {
    target.mContent = null;
    target.mSubmit = null;
  }
}
