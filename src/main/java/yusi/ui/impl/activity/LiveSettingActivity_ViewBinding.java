/*
 * Connects a LiveSettingActivity's fields to its layout. Thirteen views are looked up by id and
 * stored on the activity, and seven of them also get click listeners. Six of those forward the
 * tapped view to the activity's onClick(View), while btn_start_live goes to onClickStartLive. Each
 * clickable view is also kept in a private field here, so unbind can detach its listener after the
 * activity's fields are nulled. unbind clears every field, removes all seven listeners and throws
 * on any repeat call.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class LiveSettingActivity_ViewBinding<T extends LiveSettingActivity> implements Unbinder {
  protected T target;

  /**
   * One reference per clickable view, each set in the constructor and read only by unbind to
   * remove that view's listener.
   */
  private View btnSelectCourseView;

  private View btnChartSettingView;

  private View btLiveSettingConfirmView;

  private View ivSettingCoverDefaultView;

  private View liveMajorView;

  private View liveTypeView;

  private View mStartLiveView;

  @UiThread
  public LiveSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent, and its message quotes the field name so a layout
    // mismatch can be traced to it.
    target.etLiveName = Utils.findRequiredViewAsType(source, R.id.et_live_name, "field 'etLiveName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_select_course, "field 'btnSelectCourse' and method 'onClick'");
    // castView checks the found view's class, so btn_select_course must be a TextView or a
    // subclass, and any other type fails here at bind time.
    target.btnSelectCourse = Utils.castView(view, R.id.btn_select_course, "field 'btnSelectCourse'", TextView.class);
    btnSelectCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the shared onClick tell the six views apart by id. The debouncing base
        // class drops repeat taps that come in quick succession.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_chart_setting, "field 'btnChartSetting' and method 'onClick'");
    target.btnChartSetting = Utils.castView(view, R.id.btn_chart_setting, "field 'btnChartSetting'", TextView.class);
    btnChartSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_live_setting_confirm, "field 'btLiveSettingConfirm' and method 'onClick'");
    target.btLiveSettingConfirm = Utils.castView(view, R.id.bt_live_setting_confirm, "field 'btLiveSettingConfirm'", Button.class);
    btLiveSettingConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from android.R rather than the app's R, so the layout must declare the
    // framework list id.
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.tvSettingCover = Utils.findRequiredViewAsType(source, R.id.tv_setting_cover, "field 'tvSettingCover'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting_cover_default, "field 'ivSettingCoverDefault' and method 'onClick'");
    target.ivSettingCoverDefault = Utils.castView(view, R.id.iv_setting_cover_default, "field 'ivSettingCoverDefault'", ImageView.class);
    ivSettingCoverDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_major, "field 'liveMajor' and method 'onClick'");
    target.liveMajor = Utils.castView(view, R.id.live_major, "field 'liveMajor'", TextView.class);
    liveMajorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_type, "field 'liveType' and method 'onClick'");
    target.liveType = Utils.castView(view, R.id.live_type, "field 'liveType'", TextView.class);
    liveTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // save is only bound; no click listener is set on it here.
    target.save = Utils.findRequiredViewAsType(source, R.id.live_setting_save, "field 'save'", Button.class);
    // Unlike the six views above, this one calls onClickStartLive instead of onClick.
    view = Utils.findRequiredView(source, R.id.btn_start_live, "field 'mStartLive' and method 'onClickStartLive'");
    target.mStartLive = Utils.castView(view, R.id.btn_start_live, "field 'mStartLive'", Button.class);
    mStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartLive(p0);
      }
    });
    // fab is looked up as a Button and gets no listener here.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Views are nulled first; removing the listeners below still works because it goes through
    // this binding's own references.
    target.etLiveName = null;
    target.btnSelectCourse = null;
    target.btnChartSetting = null;
    target.btLiveSettingConfirm = null;
    target.list = null;
    target.empty = null;
    target.tvSettingCover = null;
    target.ivSettingCoverDefault = null;
    target.liveMajor = null;
    target.liveType = null;
    target.save = null;
    target.mStartLive = null;
    target.fab = null;

    btnSelectCourseView.setOnClickListener(null);
    btnSelectCourseView = null;
    btnChartSettingView.setOnClickListener(null);
    btnChartSettingView = null;
    btLiveSettingConfirmView.setOnClickListener(null);
    btLiveSettingConfirmView = null;
    ivSettingCoverDefaultView.setOnClickListener(null);
    ivSettingCoverDefaultView = null;
    liveMajorView.setOnClickListener(null);
    liveMajorView = null;
    liveTypeView.setOnClickListener(null);
    liveTypeView = null;
    mStartLiveView.setOnClickListener(null);
    mStartLiveView = null;

    // Clearing target last is what makes the check above throw on a second unbind.
    this.target = null;
  }
}
