/*
 * Records the focused item view in the adapter's focusedView, clearing it when focus is lost, and
 * passes each change to the matching focus hook.
 */
package tv.galsania.edu.art.widget;

import android.view.View;

final class FocusChangeListener
  implements View.OnFocusChangeListener
{
  final AnimGridAdapter adapter;

  FocusChangeListener(AnimGridAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.adapter.focusedView = view;
      this.adapter.onItemFocused(view);
    }
    else
    {
      this.adapter.focusedView = null;
      this.adapter.onItemUnfocused(view);
    }
  }
}
