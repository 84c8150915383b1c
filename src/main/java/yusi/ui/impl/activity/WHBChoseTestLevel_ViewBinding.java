/*
 * Wires the pay and exchange buttons of the level-selection screen to the target's onClick() and
 * onClickExchange(), using debouncing listeners. It binds no fields. unbind() removes both
 * listeners and clears the target, and a second call throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class WHBChoseTestLevel_ViewBinding<T extends WHBChoseTestLevel> implements Unbinder {
    protected T target;

    private View payView;
    private View exchangeView;

    @UiThread
    public WHBChoseTestLevel_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is required: the lookup throws if the id is missing, naming the method in the
        // message.
        view = Utils.findRequiredView(source, R.id.pay, "method 'onClick'");
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.exchange, "method 'onClickExchange'");
        exchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickExchange();
            }
        });
    }

    @Override @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran, so repeating it fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        payView.setOnClickListener(null);
        payView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;

        this.target = null;
    }
}
