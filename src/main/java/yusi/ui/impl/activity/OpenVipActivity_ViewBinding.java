/*
 * Binds OpenVipActivity's views and two click handlers to the activity. Every view is required, so
 * a missing id makes the lookup fail at bind time. Pay and agreement clicks are debounced and
 * forwarded to onClickPay and onClickAgreement. unbind nulls the bound fields, removes both
 * listeners and throws if bindings were already cleared.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.InnerGridView;
import yusi.ui.widget.LoadingProgress;

public class OpenVipActivity_ViewBinding<T extends OpenVipActivity> implements Unbinder {
    protected T target;

    private View viewPay;

    private View viewAgreement;

    @UiThread
    public OpenVipActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mGrid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'mGrid'", InnerGridView.class);
        target.mActivationCode = Utils.findRequiredView(source, R.id.activation_code, "field 'mActivationCode'");
        target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mWait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'mWait'", LoadingProgress.class);
        View view;
        // The pay view is both a field and a click source, so it is found once, cast for the field
        // and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onClickPay'");
        target.mPay = Utils.castView(view, R.id.pay, "field 'mPay'", TextView.class);
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPay();
            }
        });

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ImageView.class);
        // The agreement view only carries a click handler, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.agreement, "method 'onClickAgreement'");
        viewAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAgreement();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any further unbind call fail the guard above.
        this.target = null;

        target.mGrid = null;
        target.mActivationCode = null;
        target.mContent = null;
        target.mWait = null;
        target.mPay = null;
        target.mBanner = null;

        // Listeners are removed so the cleared views no longer call back into the activity.
        viewPay.setOnClickListener(null);
        viewPay = null;

        viewAgreement.setOnClickListener(null);
        viewAgreement = null;

    }
}
