/*
 * Attaches the click handling for a MineOrderNewActivity's title view: bind finds the required
 * actionbar_title view through the finder and gives it a debouncing listener that calls
 * onClickActionbarTitle, while unbind has nothing to release, since the target keeps no view
 * fields.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class MineOrderNewActivity$$ViewBinder<T extends MineOrderNewActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.actionbar_title, "method 'onClickActionbarTitle'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickActionbarTitle();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }

}
