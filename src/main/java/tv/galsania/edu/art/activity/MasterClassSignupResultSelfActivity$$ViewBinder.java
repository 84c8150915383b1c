/*
 * Wires ten views of the layout into the activity's fields by id. Each is found as a required view
 * and cast to its field's type, except content, success and line_title, which are stored as plain
 * views. unbind sets all ten fields back to null.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class MasterClassSignupResultSelfActivity$$ViewBinder<T extends MasterClassSignupResultSelfActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only labels the field in lookup errors; the id argument is what
        // selects the view.
        view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
        target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.qrcode, "field 'mQrcode'");
        target.mQrcode = finder.castView(view, R.id.qrcode, "field 'mQrcode'");
        view = finder.findRequiredView(source, R.id.sequence, "field 'mSequence'");
        target.mSequence = finder.castView(view, R.id.sequence, "field 'mSequence'");
        view = finder.findRequiredView(source, R.id.tip, "field 'mTip'");
        target.mTip = finder.castView(view, R.id.tip, "field 'mTip'");
        view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
        target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = view;
        view = finder.findRequiredView(source, R.id.success, "field 'mSuccess'");
        target.mSuccess = view;
        view = finder.findRequiredView(source, R.id.face, "field 'mFace'");
        target.mFace = finder.castView(view, R.id.face, "field 'mFace'");
        view = finder.findRequiredView(source, R.id.line_title, "field 'mLineTitle'");
        target.mLineTitle = view;
    }

    /**
     * Clears the same ten fields that bind sets, so a field added to bind needs a matching line
     * here.
     */
    @Override public void unbind(T target) {
        target.mStatus = null;
        target.mTitle = null;
        target.mQrcode = null;
        target.mSequence = null;
        target.mTip = null;
        target.mWait = null;
        target.mContent = null;
        target.mSuccess = null;
        target.mFace = null;
        target.mLineTitle = null;
    }
}
