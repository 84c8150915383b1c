/*
 * Fills ProfileActivity's ten view fields from the inflated layout and clears them again. bind
 * looks up each view by id, casts it to the field's declared type and stores it on the target;
 * unbind sets the same fields back to null. ProfileActivity's onCreate uses these fields directly,
 * so bind must already have run on it.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.face, "field 'mFace'");
    target.mFace = finder.castView(view, R.id.face, "field 'mFace'");
    view = (View) finder.findRequiredView(source, R.id.change_face, "field 'mChangeFace'");
    target.mChangeFace = finder.castView(view, R.id.change_face, "field 'mChangeFace'");
    view = (View) finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
    view = (View) finder.findRequiredView(source, R.id.email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.email, "field 'mEmail'");
    view = (View) finder.findRequiredView(source, R.id.nick, "field 'mNick'");
    target.mNick = finder.castView(view, R.id.nick, "field 'mNick'");
    view = (View) finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = (View) finder.findRequiredView(source, R.id.sex, "field 'mSex'");
    target.mSex = finder.castView(view, R.id.sex, "field 'mSex'");
    view = (View) finder.findRequiredView(source, R.id.birth, "field 'mBirth'");
    target.mBirth = finder.castView(view, R.id.birth, "field 'mBirth'");
    view = (View) finder.findRequiredView(source, R.id.save, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.save, "field 'mSave'");
    view = (View) finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any use of these fields by the activity finds null.
    target.mFace = null;
    target.mChangeFace = null;
    target.mUsername = null;
    target.mEmail = null;
    target.mNick = null;
    target.mAddress = null;
    target.mSex = null;
    target.mBirth = null;
    target.mSave = null;
    target.mWait = null;
  }
}
