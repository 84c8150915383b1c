/*
 * Wires six views of the download screen into fields of a DownloadActivity and releases them
 * again. bind finds each view in source by its resource id through the Finder, casts it to the
 * field's type and stores it; findRequiredView reports a missing view with the field name given.
 * So bind needs the layout already set on source. unbind sets the same six fields back to null.
 */
package tv.galsania.edu.art.activity;

import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;
import yusi.ui.widget.MaskTextView;

public class DownloadActivity$$ViewBinder<T extends DownloadActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mAll = (MaskTextView) finder.castView((View) finder.findRequiredView(source, R.id.all, "field 'mAll'"), R.id.all, "field 'mAll'");
        target.mOk = (MaskTextView) finder.castView((View) finder.findRequiredView(source, R.id.ok, "field 'mOk'"), R.id.ok, "field 'mOk'");
        target.mBottom = (LinearLayoutCompat) finder.castView((View) finder.findRequiredView(source, R.id.bottom, "field 'mBottom'"), R.id.bottom, "field 'mBottom'");
        target.mWait = (LoadingProgress) finder.castView((View) finder.findRequiredView(source, R.id.wait, "field 'mWait'"), R.id.wait, "field 'mWait'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mClarity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.clarity, "field 'mClarity'"), R.id.clarity, "field 'mClarity'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the target holds no view references, and any later use of these fields sees
        // null.
        target.mAll = null;
        target.mOk = null;
        target.mBottom = null;
        target.mWait = null;
        target.mToolbar = null;
        target.mClarity = null;
    }
}
