/*
 * Copies each view the activity needs out of the inflated layout into the matching field of a
 * SetStudentActivity, and clears those fields again when unbound. bind() looks up every view by
 * its resource id through the ButterKnife Finder, then casts it to the field's declared type.
 * unbind() sets each of the same seventeen fields back to null, so the activity stops holding
 * views it no longer shows. Since every lookup uses findRequiredView, the layout must already be
 * set on the source when bind() runs.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class SetStudentActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.SetStudentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the target field, so that a failed lookup or cast
   * reports which field could not be bound; a layout missing any of these ids makes bind fail at
   * that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view holds each result in turn, and is reused for every id.
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhoto'");
    target.mPhoto = finder.castView(view, R.id.photo, "field 'mPhoto'");
    view = finder.findRequiredView(source, R.id.select_photo, "field 'mSelectPhoto'");
    // mSelectPhoto is declared as a plain View, so the found view is assigned as-is with no
    // castView step; the same holds for mLineNationality and mLayoutNationality below.
    target.mSelectPhoto = view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.sex, "field 'mSex'");
    target.mSex = finder.castView(view, R.id.sex, "field 'mSex'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.identify, "field 'mIdentify'");
    target.mIdentify = finder.castView(view, R.id.identify, "field 'mIdentify'");
    view = finder.findRequiredView(source, R.id.id_label, "field 'mIdLabel'");
    target.mIdLabel = finder.castView(view, R.id.id_label, "field 'mIdLabel'");
    view = finder.findRequiredView(source, R.id.country, "field 'mCountry'");
    target.mCountry = finder.castView(view, R.id.country, "field 'mCountry'");
    view = finder.findRequiredView(source, R.id.nationality, "field 'mNationality'");
    target.mNationality = finder.castView(view, R.id.nationality, "field 'mNationality'");
    view = finder.findRequiredView(source, R.id.birth, "field 'mBirth'");
    target.mBirth = finder.castView(view, R.id.birth, "field 'mBirth'");
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.ok, "field 'mOk'");
    target.mOk = finder.castView(view, R.id.ok, "field 'mOk'");
    view = finder.findRequiredView(source, R.id.tip, "field 'mTip'");
    target.mTip = finder.castView(view, R.id.tip, "field 'mTip'");
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
    view = finder.findRequiredView(source, R.id.line_nationality, "field 'mLineNationality'");
    target.mLineNationality = view;
    view = finder.findRequiredView(source, R.id.layout_nationality, "field 'mLayoutNationality'");
    target.mLayoutNationality = view;
    view = finder.findRequiredView(source, R.id.mail_country, "field 'mMailCountry'");
    target.mMailCountry = finder.castView(view, R.id.mail_country, "field 'mMailCountry'");
  }

  /**
   * Nulls exactly the fields that bind() sets.
   */
  @Override public void unbind(T target) {
    target.mPhoto = null;
    target.mSelectPhoto = null;
    target.mName = null;
    target.mSex = null;
    target.mPhone = null;
    target.mIdentify = null;
    target.mIdLabel = null;
    target.mCountry = null;
    target.mNationality = null;
    target.mBirth = null;
    target.mAddress = null;
    target.mOk = null;
    target.mTip = null;
    target.mWait = null;
    target.mLineNationality = null;
    target.mLayoutNationality = null;
    target.mMailCountry = null;
  }
}
