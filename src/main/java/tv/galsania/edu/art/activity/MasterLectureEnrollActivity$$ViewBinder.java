/*
 * Binds the enroll layout: the title, content, time, price and wait views go into the activity's
 * fields. The ok view gets an OkClickListener built from this binder and the target, labelled for
 * onClickOk.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class MasterLectureEnrollActivity$$ViewBinder<T extends MasterLectureEnrollActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = view;
        view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
        target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
        view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
        target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
        view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
        target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
        // The ok view is looked up as required but not kept in a field; it is only used to attach
        // the listener.
        view = finder.findRequiredView(source, R.id.ok, "method 'onClickOk'");
        view.setOnClickListener(new OkClickListener(this, target));
    }

    /**
     * Only the five fields are cleared; the click listener set on ok in bind is not removed here.
     */
    @Override public void unbind(T target) {
        target.mTitle = null;
        target.mContent = null;
        target.mTime = null;
        target.mPrice = null;
        target.mWait = null;
    }
}
