/*
 * Wires the fragment to its layout. The constructor looks up each required view by id, stores it
 * in the matching fragment field, and attaches click listeners that forward to choiceBri,
 * clickImage, updateInfo and chooseCity. The clickable views are also kept in this object, so
 * unbind can null the fragment's fields, remove those listeners and drop the target. A second
 * unbind call throws because target is already null.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.NoScrollGridView;

public class InfoBaseFragment_ViewBinding<T extends InfoBaseFragment> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here only so unbind can detach their listeners.
   */
  private View viewBirthday;

  private View viewHead;

  private View viewUpdate;

  private View viewCity;

  @UiThread
  public InfoBaseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // error text names the field.
    target.radioIdentify = Utils.findRequiredViewAsType(source, R.id.ra1, "field 'radioIdentify'", RadioGroup.class);
    target.edit_nicheng = Utils.findRequiredViewAsType(source, R.id.edit_nicheng, "field 'edit_nicheng'", EditText.class);
    target.boy = Utils.findRequiredViewAsType(source, R.id.ra_boy, "field 'boy'", RadioButton.class);
    target.girl = Utils.findRequiredViewAsType(source, R.id.ra_girl, "field 'girl'", RadioButton.class);
    target.ra2 = Utils.findRequiredViewAsType(source, R.id.ra2, "field 'ra2'", RadioGroup.class);
    // The birthday view is both a bound field and a click target. It is found once, cast into the
    // field, and keeps the listener that calls choiceBri.
    view = Utils.findRequiredView(source, R.id.edit_birthday, "field 'edit_birthday' and method 'choiceBri'");
    target.edit_birthday = Utils.castView(view, R.id.edit_birthday, "field 'edit_birthday'", TextView.class);
    viewBirthday = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not open two
    // date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choiceBri();
      }
    });
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.tag_list, "field 'gridView'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'image' and method 'clickImage'");
    target.image = Utils.castView(view, R.id.iv_head, "field 'image'", ImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickImage();
      }
    });
    target.mWait = Utils.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.ra_student = Utils.findRequiredViewAsType(source, R.id.ra_student, "field 'ra_student'", RadioButton.class);
    target.ra_family = Utils.findRequiredViewAsType(source, R.id.ra_family, "field 'ra_family'", RadioButton.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    // btn_update has no field in the fragment. It is looked up only to attach the click that calls
    // updateInfo.
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'updateInfo'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.r_dizhi, "method 'chooseCity'");
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseCity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so the second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioIdentify = null;
    target.edit_nicheng = null;
    target.boy = null;
    target.girl = null;
    target.ra2 = null;
    target.edit_birthday = null;
    target.city_name = null;
    target.gridView = null;
    target.image = null;
    target.mWait = null;
    target.scroll = null;
    target.ra_student = null;
    target.ra_family = null;
    target.username = null;

    // Listeners are removed from the saved views so that they no longer point at the fragment
    // through target.
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewCity.setOnClickListener(null);
    viewCity = null;

    this.target = null;
  }
}
