/*
 * Wires the members screen's views into the activity's fields by resource ID, and routes clicks on
 * the all-members ban button to the activity's handler. unbind clears the same seven fields, so
 * the activity no longer holds the views.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.galsania.edu.art.R;

public class MasterLectureMembersActivity$$ViewBinder<T extends MasterLectureMembersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the ID, so every
    // bound view must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.character, "field 'mCharacter'");
    target.mCharacter = finder.castView(view, R.id.character, "field 'mCharacter'");
    view = finder.findRequiredView(source, R.id.line_search, "field 'mLineSearch'");
    // The line_search view is stored as a plain View, so it needs no cast.
    target.mLineSearch = view;
    view = finder.findRequiredView(source, R.id.searchView, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.searchView, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.action_title_text, "field 'actionText'");
    target.actionText = finder.castView(view, R.id.action_title_text, "field 'actionText'");
    view = finder.findRequiredView(source, R.id.action_banned_to_post, "field 'action_banned_to_post' and method 'action_banned_to_post'");
    target.action_banned_to_post = finder.castView(view, R.id.action_banned_to_post, "field 'action_banned_to_post'");
    // The debouncing listener drops taps that arrive before it re-enables itself, so a burst of
    // taps opens one confirmation dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.action_banned_to_post();
          return;
        }
      });
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.mCharacter = null;
    target.mLineSearch = null;
    target.mSearchView = null;
    target.mToolbar = null;
    target.actionText = null;
    target.action_banned_to_post = null;
    target.mWait = null;
  }
}
