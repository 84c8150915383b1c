/*
 * Connects the annotated fields and click methods of WHBComitVideoActivity to the views of its
 * layout. The constructor looks each id up in the source view, casts it to the field's type and
 * assigns it. It then gives the next button and both picker images debounced click listeners that
 * call onClickNext, choiceVideo and choiceVideo2. The three clickable views are kept in fields so
 * unbind can detach their listeners; unbind then clears every bound field and the target, and may
 * run only once.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.ColorArcProgressBar;
import yusi.ui.widget.LoadingProgress;

public class WHBComitVideoActivity_ViewBinding<T extends WHBComitVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewBtnNext;

  private View viewChoiceVideo1;

  private View viewChoiceVideo2;

  @UiThread
  public WHBComitVideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each description string names the field or method that needed the view, for the error raised
    // when the view cannot be found or cast.
    target.mWait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'mWait'", LoadingProgress.class);
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    target.bgIv1 = Utils.findRequiredViewAsType(source, R.id.bg_iv1, "field 'bgIv1'", ImageView.class);
    target.choiceVideoLayout1 = Utils.findRequiredViewAsType(source, R.id.choice_video_layout1, "field 'choiceVideoLayout1'", LinearLayout.class);
    target.desc1 = Utils.findRequiredViewAsType(source, R.id.desc_tv1, "field 'desc1'", TextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.bar1, "field 'progressBar1'", ColorArcProgressBar.class);
    target.resultLayout1 = Utils.findRequiredView(source, R.id.result_layout1, "field 'resultLayout1'");
    target.result1 = Utils.findRequiredViewAsType(source, R.id.result1, "field 'result1'", TextView.class);
    target.size1 = Utils.findRequiredViewAsType(source, R.id.size1, "field 'size1'", TextView.class);
    target.comitView2 = Utils.findRequiredView(source, R.id.comit_layout2, "field 'comitView2'");
    target.bgIv2 = Utils.findRequiredViewAsType(source, R.id.bg_iv2, "field 'bgIv2'", ImageView.class);
    target.choiceVideoLayout2 = Utils.findRequiredViewAsType(source, R.id.choice_video_layout2, "field 'choiceVideoLayout2'", LinearLayout.class);
    target.desc2 = Utils.findRequiredViewAsType(source, R.id.desc_tv2, "field 'desc2'", TextView.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.bar2, "field 'progressBar2'", ColorArcProgressBar.class);
    target.resultLayout2 = Utils.findRequiredView(source, R.id.result_layout2, "field 'resultLayout2'");
    target.result2 = Utils.findRequiredViewAsType(source, R.id.result2, "field 'result2'", TextView.class);
    target.size2 = Utils.findRequiredViewAsType(source, R.id.size2, "field 'size2'", TextView.class);
    // The next button is both a field and a click target, so it is found once as a plain View,
    // cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'next' and method 'onClickNext'");
    target.next = Utils.castView(view, R.id.btn_next, "field 'next'", Button.class);
    viewBtnNext = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick forwards to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext(v);
      }
    });
    // The picker images have no field; they are looked up only to attach the click handlers.
    view = Utils.findRequiredView(source, R.id.choice_video_iv1, "method 'choiceVideo'");
    viewChoiceVideo1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceVideo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_video_iv2, "method 'choiceVideo2'");
    viewChoiceVideo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceVideo2(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, since the last step of this method clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWait = null;
    target.tip1 = null;
    target.tip2 = null;
    target.bgIv1 = null;
    target.choiceVideoLayout1 = null;
    target.desc1 = null;
    target.progressBar1 = null;
    target.resultLayout1 = null;
    target.result1 = null;
    target.size1 = null;
    target.comitView2 = null;
    target.bgIv2 = null;
    target.choiceVideoLayout2 = null;
    target.desc2 = null;
    target.progressBar2 = null;
    target.resultLayout2 = null;
    target.result2 = null;
    target.size2 = null;
    target.next = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // into the activity.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewChoiceVideo1.setOnClickListener(null);
    viewChoiceVideo1 = null;
    viewChoiceVideo2.setOnClickListener(null);
    viewChoiceVideo2 = null;

    this.target = null;
  }
}
