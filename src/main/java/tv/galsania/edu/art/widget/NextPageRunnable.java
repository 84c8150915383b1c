/*
 * Ends a forward page change: it unlocks the grid and, only when a page listener is set, reports
 * onPageFinished and passes the focused view to onItemFocused again.
 */
package tv.galsania.edu.art.widget;

final class NextPageRunnable
  implements Runnable
{
  final AnimGridAdapter adapter;

  NextPageRunnable(AnimGridAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void run()
  {
    this.adapter.gridView.locked = false;
    if (this.adapter.gridView.pageListener != null)
    {
      this.adapter.gridView.pageListener.onPageFinished();
      if (this.adapter.focusedView != null)
        this.adapter.onItemFocused(this.adapter.focusedView);
    }
  }
}
