/*
 * Reacts to adapter data changes by calling the grid's animateItems with 0 before the default
 * handling.
 */
package tv.galsania.edu.art.widget;

import android.database.DataSetObserver;

final class GridDataObserver extends DataSetObserver
{
  final AnimGridView gridView;

  GridDataObserver(AnimGridView gridView)
  {
    this.gridView = gridView;
  }

  public final void onChanged()
  {
    this.gridView.animateItems(0);
    super.onChanged();
  }
}
