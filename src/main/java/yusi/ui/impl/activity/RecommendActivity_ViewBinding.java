/*
 * Connects RecommendActivity's start_study view. The constructor stores the view in startTv and
 * routes its clicks to onClick, and unbind removes both links.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class RecommendActivity_ViewBinding<T extends RecommendActivity> implements Unbinder {

    protected T target;

    private View startStudyView;

    @UiThread
    public RecommendActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.start_study, "field 'startTv' and method 'onClick'");
        target.startTv = Utils.castView(view, R.id.start_study, "field 'startTv'", TextView.class);
        startStudyView = view;
        // The debouncing listener ignores repeat clicks that arrive before it resets, so a quick
        // double tap triggers a single submission.
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startTv = null;

        // Clearing the listener stops the view from calling back into the released activity.
        startStudyView.setOnClickListener(null);
        startStudyView = null;
    }
}
