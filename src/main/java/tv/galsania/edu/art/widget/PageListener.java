/*
 * Receives the new page index on each move and a finish signal later.
 */
package tv.galsania.edu.art.widget;

public abstract interface PageListener
{
  public abstract void onPageFinished();

  public abstract void onPageSelected(int page);
}
