/*
 * Binds the single image of an ordinary live introduction row, which the adapter later resizes and
 * loads. The id must resolve to an ImageView or binding throws. unbind nulls the field and rejects
 * a second call.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class LiveIntroduceActivity$IntroduceAdapter$NormalViewHolder_ViewBinding<T extends LiveIntroduceActivity.IntroduceAdapter.NormalViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveIntroduceActivity$IntroduceAdapter$NormalViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;

    this.target = null;
  }
}
