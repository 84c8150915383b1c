/*
 * Connects an OpenVipActivity to its inflated views. bind looks up each id in source, stores the
 * view in the matching target field and attaches click listeners; unbind clears the fields again.
 * Each findRequiredView call passes a description of the field or method that needs the view,
 * which is used in the failure message when the id is missing. The three listeners extend
 * ButterKnife's DebouncingOnClickListener, which drops taps that come in quick succession, and
 * each one forwards to a single handler method on the target.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;
import yusi.ui.widget.InnerGridView;

public class OpenVipActivity$$ViewBinder<T extends OpenVipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.grid, "field 'mGrid'");
        // castView turns the found view into the field's declared type and reports the id and the
        // description if the types do not match.
        target.mGrid = finder.castView(view, R.id.grid, "field 'mGrid'");
        view = (View) finder.findRequiredView(source, R.id.activation_code, "field 'mActivationCode' and method 'onClickActivationCode'");
        // mActivationCode is a plain View field, so no cast is needed; the same view also gets the
        // activation-code click handler.
        target.mActivationCode = view;
        view.setOnClickListener(new OpenVipActivationCodeClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = view;
        view = (View) finder.findRequiredView(source, R.id.wait, "field 'mWait'");
        target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
        view = (View) finder.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onClickPay'");
        target.mPay = finder.castView(view, R.id.pay, "field 'mPay'");
        view.setOnClickListener(new OpenVipPayClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
        target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
        // The agreement view only gets a click handler and no field, so unbind has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.agreement, "method 'onClickAgreement'");
        view.setOnClickListener(new OpenVipAgreementClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Clears the six fields that bind set.
        target.mGrid = null;
        target.mActivationCode = null;
        target.mContent = null;
        target.mWait = null;
        target.mPay = null;
        target.mBanner = null;
    }

    class OpenVipActivationCodeClickListener extends DebouncingOnClickListener {
        /**
         * The target is captured when bind runs and is the only thing doClick uses.
         */
        private final T target;

        OpenVipActivationCodeClickListener(OpenVipActivity$$ViewBinder<T> binder, T target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClickActivationCode();
        }
    }

    class OpenVipPayClickListener extends DebouncingOnClickListener {
        private final T target;

        OpenVipPayClickListener(OpenVipActivity$$ViewBinder<T> binder, T target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClickPay();
        }
    }

    class OpenVipAgreementClickListener extends DebouncingOnClickListener {
        private final T target;

        OpenVipAgreementClickListener(OpenVipActivity$$ViewBinder<T> binder, T target) {
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.onClickAgreement();
        }
    }
}
