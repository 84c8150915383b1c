/*
 * Lets an adapter choose its page's item range and grid cell specs.
 */
package tv.galsania.edu.art.widget.pagegridview;

public interface PageLayoutProvider {

    int getStartIndex();
    
    int getPageItemCount();
    
    int getColumnAlignment();
    
    int getRowAlignment();
    
}
