/*
 * Binds the four optional status views of a BaseListImpl from a root View, in ButterKnife's
 * Unbinder shape. The constructor looks up each id and writes directly into the target's fields,
 * leaving a field null when its id is absent. unbind nulls them again and may be called once.
 */
package yusi.listmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class BaseListImpl_ViewBinding<T extends BaseListImpl> implements Unbinder {
    protected T target;

    @UiThread
    public BaseListImpl_ViewBinding(T target, View source) {
        this.target = target;

        // The optional lookup gives null instead of failing when the layout lacks the swipe
        // layout, and casts it when present.
        target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmpty = source.findViewById(android.R.id.empty);
        target.mError = source.findViewById(R.id.retry);
        target.mWait = source.findViewById(R.id.wait);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mSwipeRefreshLayout = null;
        target.mEmpty = null;
        target.mError = null;
        target.mWait = null;

        this.target = null;
    }
}
