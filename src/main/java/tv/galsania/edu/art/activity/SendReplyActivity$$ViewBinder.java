/*
 * Binds the three views of the reply screen into a SendReplyActivity. bind looks up each required
 * id in the source and casts it into mSend, mReplyContent and mRoot, and unbind clears the same
 * three fields.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class SendReplyActivity$$ViewBinder<T extends SendReplyActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.send, "field 'mSend'");
		target.mSend = finder.castView(view, R.id.send, "field 'mSend'");
		view = (View) finder.findRequiredView(source, R.id.reply, "field 'mReplyContent'");
		target.mReplyContent = finder.castView(view, R.id.reply, "field 'mReplyContent'");
		view = (View) finder.findRequiredView(source, R.id.root, "field 'mRoot'");
		target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the target's references to the views once it is unbound.
		target.mSend = null;
		target.mReplyContent = null;
		target.mRoot = null;
	}
}
