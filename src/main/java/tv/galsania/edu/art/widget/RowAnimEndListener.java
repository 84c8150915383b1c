/*
 * Used by animateOutRight, where hide carries the changePage flag; that flag is true when a shown
 * slot has no data on the new page, so the view ends invisible, and otherwise it ends visible.
 */
package tv.galsania.edu.art.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class RowAnimEndListener extends AnimatorListenerAdapter
{
  final AnimGridAdapter adapter;
  private final boolean hide;
  private final ItemHolder item;

  RowAnimEndListener(AnimGridAdapter adapter, boolean hide, ItemHolder item)
  {
    this.adapter = adapter;
    this.hide = hide;
    this.item = item;
  }

  public final void onAnimationEnd(Animator animator)
  {
    if (this.hide)
      this.item.view.setVisibility(View.INVISIBLE);
    else
      this.item.view.setVisibility(View.VISIBLE);
  }
}
