/*
 * Lets an adapter choose which items, and which grid cells, a page shows.
 */
package tv.galsania.edu.art.widget.pagegridviewhorizontal;

public interface GridPageSource {

    public abstract int getColumnIndex();

    public abstract int getPageItemCount();

    public abstract int getPageStart();

    public abstract int getRowIndex();
}
