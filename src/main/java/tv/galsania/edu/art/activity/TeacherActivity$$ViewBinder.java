/*
 * Fills ten TeacherActivity view fields by id and clears all of them on unbind. ButterKnife's
 * findRequiredView fails when an id is missing from the layout; its quoted text names the field in
 * that error. castView converts the found view to the field's declared type. mMore and mPage take
 * the plain View, since they are declared as View. Unbind nulls each of the ten fields, so the
 * activity keeps no view references after unbinding.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class TeacherActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.TeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.face, "field 'mFace'");
    target.mFace = finder.castView(view, R.id.face, "field 'mFace'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.honor, "field 'mHonor'");
    target.mHonor = finder.castView(view, R.id.honor, "field 'mHonor'");
    view = finder.findRequiredView(source, R.id.teacher_info, "field 'mTeacherInfo'");
    target.mTeacherInfo = finder.castView(view, R.id.teacher_info, "field 'mTeacherInfo'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tablayout, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mPages'");
    target.mPages = finder.castView(view, R.id.viewpager, "field 'mPages'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
    view = finder.findRequiredView(source, R.id.more, "field 'mMore'");
    // Assigned without castView because the field is a plain View.
    target.mMore = view;
    view = finder.findRequiredView(source, R.id.page, "field 'mPage'");
    target.mPage = view;
  }

  @Override public void unbind(T target) {
    target.mFace = null;
    target.mName = null;
    target.mHonor = null;
    target.mTeacherInfo = null;
    target.mTabs = null;
    target.mPages = null;
    target.mWebView = null;
    target.mWait = null;
    target.mMore = null;
    target.mPage = null;
  }
}
