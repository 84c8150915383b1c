/*
 * Fills the four views of a recommended-course cell from the inflated cell by id: the rounded
 * cover image, the status label, the course-type label and the small type icon. Each is cast to
 * its declared class. A required view missing from the layout throws during construction, naming
 * the field. unbind sets all four back to null and clears target, so a second call throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.RoundedImageView;

import yusi.R;

public class SearchActivity$StreamAdapter$TypeViewHolder_ViewBinding<T extends SearchActivity.StreamAdapter.TypeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity$StreamAdapter$TypeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.searchBgIv = Utils.findRequiredViewAsType(source, R.id.search_bg_iv, "field 'searchBgIv'", RoundedImageView.class);
    target.searchLiving = Utils.findRequiredViewAsType(source, R.id.search_living, "field 'searchLiving'", TextView.class);
    target.searchWitchType = Utils.findRequiredViewAsType(source, R.id.search_witch_type, "field 'searchWitchType'", TextView.class);
    target.isLiveOrTv = Utils.findRequiredViewAsType(source, R.id.is_live_or_tv, "field 'isLiveOrTv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchBgIv = null;
    target.searchLiving = null;
    target.searchWitchType = null;
    target.isLiveOrTv = null;

    this.target = null;
  }
}
