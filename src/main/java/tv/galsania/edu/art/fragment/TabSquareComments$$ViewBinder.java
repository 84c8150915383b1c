/*
 * Connects the views of an inflated layout to the fields of a TabSquareComments target. bind looks
 * up the toolbar, check and upload views by id and assigns them, and unbind sets the same three
 * fields back to null.
 */
package tv.galsania.edu.art.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class TabSquareComments$$ViewBinder<T extends TabSquareComments> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.check, "field 'mCheck'");
        target.mCheck = finder.castView(view, R.id.check, "field 'mCheck'");
        // mUpload is declared as a plain View, so the found view is assigned without a cast.
        view = finder.findRequiredView(source, R.id.action_upload, "field 'mUpload'");
        target.mUpload = view;
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mCheck = null;
        target.mUpload = null;
    }
}
