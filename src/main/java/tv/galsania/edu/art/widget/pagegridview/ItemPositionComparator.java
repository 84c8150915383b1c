/*
 * Orders ItemInfo entries by ascending position; casts throw ClassCastException for any other
 * object type.
 */
package tv.galsania.edu.art.widget.pagegridview;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        ItemInfo itemInfo = (ItemInfo) obj;
        ItemInfo itemInfo2 = (ItemInfo) obj2;
        return itemInfo.position - itemInfo2.position;
    }
}
