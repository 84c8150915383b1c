/*
 * Ends a backward page change: it unlocks the grid, reports onPageFinished if a listener is set,
 * and passes the focused view to onItemFocused again whether or not a listener exists.
 */
package tv.galsania.edu.art.widget;

final class PrevPageRunnable
  implements Runnable
{
  final AnimGridAdapter adapter;

  PrevPageRunnable(AnimGridAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void run()
  {
    this.adapter.gridView.locked = false;
    if (this.adapter.gridView.pageListener != null)
      this.adapter.gridView.pageListener.onPageFinished();
    if (this.adapter.focusedView != null)
      this.adapter.onItemFocused(this.adapter.focusedView);
  }
}
