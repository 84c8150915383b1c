/*
 * Copies the eight annotated views of CardChargeFragment from its inflated layout into its fields
 * when ButterKnife.bind runs in onViewCreated, and nulls them all in unbind. Each lookup goes
 * through findRequiredView, which fails with the quoted field name if the id is absent. castView
 * then checks the type, except for mTaobao, which is a plain View and is stored as found.
 */
package tv.galsania.edu.art.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class CardChargeFragment$$ViewBinder<T extends CardChargeFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.buy, "field 'mBuy'");
		target.mBuy = finder.castView(view, R.id.buy, "field 'mBuy'");
		view = (View) finder.findRequiredView(source, R.id.charge, "field 'mCharge'");
		target.mCharge = finder.castView(view, R.id.charge, "field 'mCharge'");
		view = (View) finder.findRequiredView(source, R.id.card_no, "field 'mCardNo'");
		target.mCardNo = finder.castView(view, R.id.card_no, "field 'mCardNo'");
		view = (View) finder.findRequiredView(source, R.id.card_pwd, "field 'mCardPwd'");
		target.mCardPwd = finder.castView(view, R.id.card_pwd, "field 'mCardPwd'");
		view = (View) finder.findRequiredView(source, R.id.wait, "field 'mWait'");
		// mWait must be a LoadingProgress in the layout, or castView fails with the quoted field
		// name.
		target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
		view = (View) finder.findRequiredView(source, R.id.taobao, "field 'mTaobao'");
		target.mTaobao = view;
		view = (View) finder.findRequiredView(source, R.id.image, "field 'mImage'");
		target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
		view = (View) finder.findRequiredView(source, R.id.info, "field 'mInfo'");
		target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
	}

	@Override
	public void unbind(T target) {
		// Once these are cleared, a method call from the fragment on any of these fields would
		// throw NullPointerException.
		target.mBuy = null;
		target.mCharge = null;
		target.mCardNo = null;
		target.mCardPwd = null;
		target.mWait = null;
		target.mTaobao = null;
		target.mImage = null;
		target.mInfo = null;
	}
}
