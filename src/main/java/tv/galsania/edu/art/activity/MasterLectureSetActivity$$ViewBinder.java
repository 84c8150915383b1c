/*
 * Binds MasterLectureSetActivity's views: the required check view is cast into mCheck, and clicks
 * on the required delete view go to a DeleteClickListener built from this binder and the target;
 * unbind clears only mCheck.
 */
package tv.galsania.edu.art.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class MasterLectureSetActivity$$ViewBinder<T extends MasterLectureSetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.check, "field 'mCheck'");
        target.mCheck = (SwitchCompat) finder.castView(view, R.id.check, "field 'mCheck'");
        view = (View) finder.findRequiredView(source, R.id.delete, "method 'onClickDelete'");
        view.setOnClickListener(new DeleteClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.mCheck = null;
    }

}
