/*
 * Connects the personal-info activity to the views in its layout. The constructor fetches each
 * view by id from `source`, checks it against the expected class and stores it in the matching
 * activity field. It covers the header avatar, name, vip and certify icons and identity text, plus
 * the course list, authentication button, empty views, main list and root. `unbind` sets every one
 * of those fields back to null and then drops `target`. No click listeners are attached, so
 * clearing fields is all `unbind` has to do.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.RoundedImageView;

import yusi.R;
import yusi.ui.widget.InnerRecyclerView;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerAvatar = Utils.findRequiredViewAsType(source, R.id.header_avatar, "field 'headerAvatar'", RoundedImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.headerVip = Utils.findRequiredViewAsType(source, R.id.header_vip, "field 'headerVip'", ImageView.class);
    target.headerCertify = Utils.findRequiredViewAsType(source, R.id.header_certify, "field 'headerCertify'", ImageView.class);
    target.headerIdentity = Utils.findRequiredViewAsType(source, R.id.header_identity, "field 'headerIdentity'", TextView.class);
    target.listCourse = Utils.findRequiredViewAsType(source, R.id.list_course, "field 'listCourse'", InnerRecyclerView.class);
    target.toAuthentication = Utils.findRequiredViewAsType(source, R.id.to_authentication, "field 'toAuthentication'", Button.class);
    target.emptyOwn = Utils.findRequiredViewAsType(source, R.id.empty_own, "field 'emptyOwn'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    // The main list uses the platform id `android.R.id.list` rather than an app id, so the layout
    // must declare that platform id.
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing `target` at the end makes this check fail on any later call, so bindings can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerAvatar = null;
    target.headerName = null;
    target.headerVip = null;
    target.headerCertify = null;
    target.headerIdentity = null;
    target.listCourse = null;
    target.toAuthentication = null;
    target.emptyOwn = null;
    target.empty = null;
    target.list = null;
    target.root = null;

    this.target = null;
  }
}
