/*
 * Binds ChooseProgressActivity to its layout. The constructor looks up the five slot layouts,
 * their images and texts, the tip, the wait view and btn_next, and stores each on the target. It
 * also sends btn_next clicks to clickNext. unbind clears every stored reference and the click
 * listener, and can run only once per binding.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class ChooseProgressActivity_ViewBinding<T extends ChooseProgressActivity> implements Unbinder {
  protected T target;

  private View btnNextView;

  @UiThread
  public ChooseProgressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every slot layout, image and text is required; a layout missing any of these ids makes
    // construction throw.
    target.gaoji = Utils.findRequiredViewAsType(source, R.id.gaoji, "field 'gaoji'", RelativeLayout.class);
    target.zhongji = Utils.findRequiredViewAsType(source, R.id.zhongji, "field 'zhongji'", RelativeLayout.class);
    target.kaoji = Utils.findRequiredViewAsType(source, R.id.kaoji, "field 'kaoji'", RelativeLayout.class);
    target.qimeng = Utils.findRequiredViewAsType(source, R.id.qimeng, "field 'qimeng'", RelativeLayout.class);
    target.yikao = Utils.findRequiredViewAsType(source, R.id.yikao, "field 'yikao'", RelativeLayout.class);
    target.gaoji_img = Utils.findRequiredViewAsType(source, R.id.gaoji_img, "field 'gaoji_img'", ImageView.class);
    target.zhongji_img = Utils.findRequiredViewAsType(source, R.id.zhongji_img, "field 'zhongji_img'", ImageView.class);
    target.kaoji_img = Utils.findRequiredViewAsType(source, R.id.kaoji_img, "field 'kaoji_img'", ImageView.class);
    target.qimeng_img = Utils.findRequiredViewAsType(source, R.id.qimeng_img, "field 'qimeng_img'", ImageView.class);
    target.yikao_img = Utils.findRequiredViewAsType(source, R.id.yikao_img, "field 'yikao_img'", ImageView.class);
    target.gaoji_text = Utils.findRequiredViewAsType(source, R.id.gaoji_text, "field 'gaoji_text'", TextView.class);
    target.zhongji_text = Utils.findRequiredViewAsType(source, R.id.zhongji_text, "field 'zhongji_text'", TextView.class);
    target.kaoji_text = Utils.findRequiredViewAsType(source, R.id.kaoji_text, "field 'kaoji_text'", TextView.class);
    target.qimeng_text = Utils.findRequiredViewAsType(source, R.id.qimeng_text, "field 'qimeng_text'", TextView.class);
    target.yikao_text = Utils.findRequiredViewAsType(source, R.id.yikao_text, "field 'yikao_text'", TextView.class);
    // btn_next is bound both as a field and as the trigger for clickNext, so its view is kept in
    // btnNextView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'clickNext'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // The debouncing listener drops further taps until the first has been handled, so one quick
    // double tap sends chooseProgress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNext();
      }
    });
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.mWait = Utils.findRequiredView(source, R.id.wait, "field 'mWait'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's fields for every slot, the tip, the wait view and the button are
    // null, so nothing in it may touch them after unbind.
    target.gaoji = null;
    target.zhongji = null;
    target.kaoji = null;
    target.qimeng = null;
    target.yikao = null;
    target.gaoji_img = null;
    target.zhongji_img = null;
    target.kaoji_img = null;
    target.qimeng_img = null;
    target.yikao_img = null;
    target.gaoji_text = null;
    target.zhongji_text = null;
    target.kaoji_text = null;
    target.qimeng_text = null;
    target.yikao_text = null;
    target.btn_next = null;
    target.tip = null;
    target.mWait = null;

    // The button keeps its own listener, and that listener refers to the target, so it is removed
    // separately from the field clearing above.
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
