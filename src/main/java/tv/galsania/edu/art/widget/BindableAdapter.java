/*
 * Base adapter whose subclasses must bind the data for a given position.
 */
package tv.galsania.edu.art.widget;

import android.widget.BaseAdapter;

public abstract class BindableAdapter extends BaseAdapter
{
  protected abstract void bindItem(int position);
}
