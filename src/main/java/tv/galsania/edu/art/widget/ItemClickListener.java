/*
 * Passes clicks to the adapter's onItemClick with the view's tagged holder and ignores views that
 * have no tag.
 */
package tv.galsania.edu.art.widget;

import android.view.View;

final class ItemClickListener
  implements View.OnClickListener
{
  final AnimGridAdapter adapter;

  ItemClickListener(AnimGridAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void onClick(View view)
  {
    if (view.getTag() != null)
      this.adapter.onItemClick((ItemHolder)view.getTag());
  }
}
