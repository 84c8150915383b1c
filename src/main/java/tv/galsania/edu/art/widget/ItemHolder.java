/*
 * Per-slot holder; view is the inflated item view, which getView sets.
 */
package tv.galsania.edu.art.widget;

import android.view.View;

public class ItemHolder
{
  View view;
}
