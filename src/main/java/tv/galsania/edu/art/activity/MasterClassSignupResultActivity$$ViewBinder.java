/*
 * Looks up the required view with id wait in the source, casts it to LoadingProgress through the
 * finder and stores it in mWait; unbind sets that field back to null.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class MasterClassSignupResultActivity$$ViewBinder<T extends MasterClassSignupResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
        target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
    }

    @Override public void unbind(T target) {
        target.mWait = null;
    }
}
