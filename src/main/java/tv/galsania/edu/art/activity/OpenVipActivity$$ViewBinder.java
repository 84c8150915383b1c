package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.InnerGridView;
import tv.galsania.edu.art.widget.LoadingProgress;

/**
 * Binds OpenVipActivity fields to views and routes clicks on activation code, pay and agreement to
 * their handlers.
 */
public class OpenVipActivity$$ViewBinder<T extends OpenVipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, naming the field or
        // method in the message.
        view = (View) finder.findRequiredView(source, R.id.grid, "field 'mGrid'");
        target.mGrid = finder.castView(view, R.id.grid, "field 'mGrid'");
        view = (View) finder.findRequiredView(source, R.id.activation_code, "field 'mActivationCode' and method 'onClickActivationCode'");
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
        // The agreement view only gets a click handler; no field keeps it.
        view = (View) finder.findRequiredView(source, R.id.agreement, "method 'onClickAgreement'");
        view.setOnClickListener(new OpenVipAgreementClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Clears the view fields so the activity no longer holds the views after unbind.
        target.mGrid = null;
        target.mActivationCode = null;
        target.mContent = null;
        target.mWait = null;
        target.mPay = null;
        target.mBanner = null;
    }
}
