/*
 * Fills the view fields of a GoodsActivity from its layout and clears them again. bind looks up
 * each of eight ids in the source through the finder and casts the found view to the field's
 * declared type. unbind sets the same eight fields back to null, so the activity must not use them
 * after unbinding.
 */
package tv.galsania.edu.art.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class GoodsActivity$$ViewBinder<T extends GoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the field when an id is absent from the layout,
   * and castView checks the view against the field's type, so any layout change must keep every id
   * and view class in step with these fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mList = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mList'"), R.id.list, "field 'mList'");
    target.mWait = finder.castView((View) finder.findRequiredView(source, R.id.wait, "field 'mWait'"), R.id.wait, "field 'mWait'");
    target.mFavor = finder.castView((View) finder.findRequiredView(source, R.id.favor, "field 'mFavor'"), R.id.favor, "field 'mFavor'");
    target.mPhone = finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'mPhone'"), R.id.phone, "field 'mPhone'");
    target.mBuy = finder.castView((View) finder.findRequiredView(source, R.id.buy, "field 'mBuy'"), R.id.buy, "field 'mBuy'");
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mAd = finder.castView((View) finder.findRequiredView(source, R.id.ad, "field 'mAd'"), R.id.ad, "field 'mAd'");
    target.mWebView = finder.castView((View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
    target.mWait = null;
    target.mFavor = null;
    target.mPhone = null;
    target.mBuy = null;
    target.mToolbar = null;
    target.mAd = null;
    target.mWebView = null;
  }
}
