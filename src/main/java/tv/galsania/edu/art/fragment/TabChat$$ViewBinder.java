/*
 * Binds four chat-tab views into TabChat fields and wires three views to TabChat click handlers
 * through DebouncingOnClickListener. The action_add and chat_schedule_imagebutton views only get
 * listeners and are not stored. As a result, unbind clears just the four fields and leaves every
 * listener attached to its view.
 */
package tv.galsania.edu.art.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.galsania.edu.art.R;

public class TabChat$$ViewBinder<T extends TabChat> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_add, "field 'mEmptyAdd'");
    target.mEmptyAdd = finder.castView(view, R.id.empty_add, "field 'mEmptyAdd'");
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onClickLogin'");
    target.mLogin = finder.castView(view, R.id.login, "field 'mLogin'");
    // The login view is both stored in mLogin and wired to onClickLogin. The anonymous listener
    // captures target, which is why the parameter is final.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.error_text, "field 'mErrorText'");
    target.mErrorText = finder.castView(view, R.id.error_text, "field 'mErrorText'");
    view = finder.findRequiredView(source, R.id.add_rounded_image, "field 'add_rounded_image'");
    target.add_rounded_image = finder.castView(view, R.id.add_rounded_image, "field 'add_rounded_image'");
    // A single click on action_add calls onClickAdd and then onClicActionAdd, always in that
    // order.
    view = finder.findRequiredView(source, R.id.action_add, "method 'onClickAdd' and method 'onClicActionAdd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAdd();
          target.onClicActionAdd();
        }
      });
    // This button is only given a listener, so TabChat has no field for it.
    view = finder.findRequiredView(source, R.id.chat_schedule_imagebutton, "method 'OnClickScheduleImagebutton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.OnClickScheduleImagebutton();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only stored fields are cleared here; the listeners set in bind keep referring to target.
    target.mEmptyAdd = null;
    target.mLogin = null;
    target.mErrorText = null;
    target.add_rounded_image = null;
  }
}
