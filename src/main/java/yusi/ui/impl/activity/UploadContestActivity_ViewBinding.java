/*
 * Connects an UploadContestActivity to its layout. The constructor looks up each view by id,
 * stores it in the target's field, and routes clicks on sign_iv and upload_btn to target.onClick.
 * The two clickable views are kept in signView and uploadView so that unbind can detach their
 * listeners after nulling the target's fields. A second unbind throws because target is already
 * null.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.LoadingProgress;
import yusi.ui.widget.NumberProgressBar;

public class UploadContestActivity_ViewBinding<T extends UploadContestActivity> implements Unbinder {
  protected T target;

  private View signView;

  private View uploadView;

  @UiThread
  public UploadContestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.attentionTitleTv = Utils.findRequiredViewAsType(source, R.id.attention_title_tv, "field 'attentionTitleTv'", TextView.class);
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'attentionTv'", TextView.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    // findRequiredView and castView are used here instead of findRequiredViewAsType because this
    // view also needs a click listener. Both calls fail when the id is absent or the view has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.sign_iv, "field 'signIv' and method 'onClick'");
    target.signIv = Utils.castView(view, R.id.sign_iv, "field 'signIv'", ImageView.class);
    signView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // reset it, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stateLeft = Utils.findRequiredViewAsType(source, R.id.state_left, "field 'stateLeft'", TextView.class);
    target.stateCenter = Utils.findRequiredViewAsType(source, R.id.state_center, "field 'stateCenter'", TextView.class);
    target.stateRight = Utils.findRequiredViewAsType(source, R.id.state_right, "field 'stateRight'", TextView.class);
    target.numberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'numberProgressBar'", NumberProgressBar.class);
    view = Utils.findRequiredView(source, R.id.upload_btn, "field 'uploadBtn' and method 'onClick'");
    target.uploadBtn = Utils.castView(view, R.id.upload_btn, "field 'uploadBtn'", Button.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'wait'", LoadingProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attentionTitleTv = null;
    target.attentionTv = null;
    target.bgIv = null;
    target.signIv = null;
    target.stateLeft = null;
    target.stateCenter = null;
    target.stateRight = null;
    target.numberProgressBar = null;
    target.uploadBtn = null;
    target.wait = null;

    // Removing the listeners stops these views from calling into the released target.
    signView.setOnClickListener(null);
    signView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;

    this.target = null;
  }
}
