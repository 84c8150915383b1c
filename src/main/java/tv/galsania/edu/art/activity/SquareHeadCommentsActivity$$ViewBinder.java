/*
 * Butter Knife view binder for SquareHeadCommentsActivity. bind looks up the reply input and the
 * send view by id and casts them into the target's fields, and unbind clears both fields.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class SquareHeadCommentsActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.SquareHeadCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the quoted field name is used in that error
    // message.
    view = finder.findRequiredView(source, R.id.reply, "field 'mReply'");
    target.mReply = finder.castView(view, R.id.reply, "field 'mReply'");
    view = finder.findRequiredView(source, R.id.send, "field 'mSend'");
    target.mSend = finder.castView(view, R.id.send, "field 'mSend'");
  }

  @Override public void unbind(T target) {
    target.mReply = null;
    target.mSend = null;
  }
}
