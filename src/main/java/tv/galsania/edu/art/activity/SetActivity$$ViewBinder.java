/*
 * Binds the ten views of the settings screen into a SetActivity. bind finds each required id in
 * the source. Fields declared as plain View get the found view directly, while the switches and
 * text views go through castView to match their declared types. unbind sets all ten fields back to
 * null.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string names the field, so ButterKnife's error for a missing id points
		// at the field that needed it.
		view = (View) finder.findRequiredView(source, R.id.autoplay_switch, "field 'mAutoPlaySwitch'");
		target.mAutoPlaySwitch = finder.castView(view, R.id.autoplay_switch, "field 'mAutoPlaySwitch'");
		view = (View) finder.findRequiredView(source, R.id.clear, "field 'mClear'");
		// mClear is declared as View, so it needs no cast; the same holds for mFeedback, mUpdate,
		// mDeclare and mAbout.
		target.mClear = view;
		view = (View) finder.findRequiredView(source, R.id.feedback, "field 'mFeedback'");
		target.mFeedback = view;
		view = (View) finder.findRequiredView(source, R.id.update, "field 'mUpdate'");
		target.mUpdate = view;
		view = (View) finder.findRequiredView(source, R.id.declare, "field 'mDeclare'");
		target.mDeclare = view;
		view = (View) finder.findRequiredView(source, R.id.about, "field 'mAbout'");
		target.mAbout = view;
		view = (View) finder.findRequiredView(source, R.id.logout, "field 'mLogout'");
		target.mLogout = finder.castView(view, R.id.logout, "field 'mLogout'");
		view = (View) finder.findRequiredView(source, R.id.room, "field 'mRoom'");
		target.mRoom = finder.castView(view, R.id.room, "field 'mRoom'");
		view = (View) finder.findRequiredView(source, R.id.version, "field 'mVersion'");
		target.mVersion = finder.castView(view, R.id.version, "field 'mVersion'");
		view = (View) finder.findRequiredView(source, R.id.notify_switch, "field 'mNotifySwitch'");
		target.mNotifySwitch = finder.castView(view, R.id.notify_switch, "field 'mNotifySwitch'");
	}

	@Override
	public void unbind(T target) {
		target.mAutoPlaySwitch = null;
		target.mClear = null;
		target.mFeedback = null;
		target.mUpdate = null;
		target.mDeclare = null;
		target.mAbout = null;
		target.mLogout = null;
		target.mRoom = null;
		target.mVersion = null;
		target.mNotifySwitch = null;
	}
}
