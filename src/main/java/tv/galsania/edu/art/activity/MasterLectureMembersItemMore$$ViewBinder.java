/*
 * Binds the member action screen's wait indicator, status text and delete entry by ID, and routes
 * clicks on the delete entry and the ban entry to their handlers. Only three fields are cleared on
 * unbind, because the ban entry has a click binding but no field.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.galsania.edu.art.R;

public class MasterLectureMembersItemMore$$ViewBinder<T extends MasterLectureMembersItemMore> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
    view = finder.findRequiredView(source, R.id.banned_status_text, "field 'banned_status_text'");
    target.banned_status_text = finder.castView(view, R.id.banned_status_text, "field 'banned_status_text'");
    view = finder.findRequiredView(source, R.id.set_delete_members, "field 'set_delete_members' and method 'setDeleteMembers'");
    target.set_delete_members = finder.castView(view, R.id.set_delete_members, "field 'set_delete_members'");
    // Debouncing drops taps that arrive before the listener re-enables itself, so a burst of taps
    // opens one dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.setDeleteMembers();
          return;
        }
      });
    // The ban entry is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.set_banned_to_post, "method 'setbanedToPost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.setbanedToPost();
          return;
        }
      });
  }

  @Override public void unbind(T target) {
    target.mWait = null;
    target.banned_status_text = null;
    target.set_delete_members = null;
  }
}
