/*
 * Plain holder for an item object with its position, scrolling flag, width factor and offset.
 */
package tv.galsania.edu.art.widget.pagegridview;

final class ItemInfo {
    
    Object item;
    int position;
    boolean scrolling;
    float widthFactor;
    float offset;
    
}
