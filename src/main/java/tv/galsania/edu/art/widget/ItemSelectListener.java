/*
 * Callback reporting that the item at a position became selected or unselected.
 */
package tv.galsania.edu.art.widget;

public abstract interface ItemSelectListener
{
  public abstract void onItemSelected(int position, boolean selected);
}
