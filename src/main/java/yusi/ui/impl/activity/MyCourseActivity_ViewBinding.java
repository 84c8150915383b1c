/*
 * Binds MyCourseActivity's views and click handler to the activity. The constructor looks up the
 * container and the search icon in the source view and fails if either is missing. It routes
 * search clicks, debounced, to onClick. unbind clears those fields and the listener, and a second
 * call throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class MyCourseActivity_ViewBinding<T extends MyCourseActivity> implements Unbinder {
    protected T target;

    private View viewSearch;

    @UiThread
    public MyCourseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
        // The search view is kept so unbind can remove its listener after the target's fields are
        // cleared.
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, since target is nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.search = null;

        viewSearch.setOnClickListener(null);
        viewSearch = null;

    }
}
