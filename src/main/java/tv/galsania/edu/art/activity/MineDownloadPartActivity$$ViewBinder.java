/*
 * Binds MineDownloadPartActivity's views with ButterKnife. bind finds five required views by id,
 * casts each into its field on the target and wires the empty view's clicks to onClickEmpty.
 * unbind clears the same five fields so the binder holds no views after teardown.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class MineDownloadPartActivity$$ViewBinder<T extends MineDownloadPartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more, "field 'mMore'");
    target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty' and method 'onClickEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
    // The debouncing listener drops a click that comes in while an earlier one is still being
    // handled, so a double tap calls onClickEmpty once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickEmpty();
        }
      });
    view = finder.findRequiredView(source, R.id.all, "field 'mAll'");
    target.mAll = finder.castView(view, R.id.all, "field 'mAll'");
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    target.mBottom = finder.castView(view, R.id.bottom, "field 'mBottom'");
  }

  /**
   * Clears exactly the fields that bind set. The click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.mMore = null;
    target.mEmpty = null;
    target.mAll = null;
    target.mDelete = null;
    target.mBottom = null;
  }
}
