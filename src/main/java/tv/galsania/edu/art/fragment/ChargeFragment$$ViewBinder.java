/*
 * Copies the nine annotated views of ChargeFragment out of its inflated layout when
 * ButterKnife.bind runs in onViewCreated, and nulls each of them in unbind. Views are found by id
 * with findRequiredView, which fails with the quoted field name if the id is missing, and are then
 * type-checked by castView. The two tappable payment areas and mContent are declared as plain View
 * and are stored without a cast.
 */
package tv.galsania.edu.art.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class ChargeFragment$$ViewBinder<T extends ChargeFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.charge, "field 'mCharge'");
		target.mCharge = finder.castView(view, R.id.charge, "field 'mCharge'");
		view = (View) finder.findRequiredView(source, R.id.wait, "field 'mWait'");
		target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
		view = (View) finder.findRequiredView(source, R.id.pay_by_alipay, "field 'mPayByAlipay'");
		// Both payment choices must be CheckedTextView in the layout, since the fragment toggles
		// them with setChecked.
		target.mPayByAlipay = finder.castView(view, R.id.pay_by_alipay, "field 'mPayByAlipay'");
		view = (View) finder.findRequiredView(source, R.id.pay_by_weixin, "field 'mPayByWeixin'");
		target.mPayByWeixin = finder.castView(view, R.id.pay_by_weixin, "field 'mPayByWeixin'");
		view = (View) finder.findRequiredView(source, R.id.area_alipay, "field 'mAreaAlipay'");
		target.mAreaAlipay = view;
		view = (View) finder.findRequiredView(source, R.id.area_weixin, "field 'mAreaWeixin'");
		target.mAreaWeixin = view;
		view = (View) finder.findRequiredView(source, R.id.content, "field 'mContent'");
		target.mContent = view;
		view = (View) finder.findRequiredView(source, R.id.list, "field 'mList'");
		target.mList = finder.castView(view, R.id.list, "field 'mList'");
		view = (View) finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
		target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
	}

	@Override
	public void unbind(T target) {
		// After this, a late callback that touches these fields in the fragment would find null.
		target.mCharge = null;
		target.mWait = null;
		target.mPayByAlipay = null;
		target.mPayByWeixin = null;
		target.mAreaAlipay = null;
		target.mAreaWeixin = null;
		target.mContent = null;
		target.mList = null;
		target.mBanner = null;
	}
}
