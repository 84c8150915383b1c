package media.util;

import java.util.Comparator;

import yusi.network.bean.SortModel;

/**
 * Orders sort entries by their index letter, A to Z, with "#" (names that start with no letter)
 * last; entries under the same letter keep their order.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String a = o1.getSortLetters();
        String b = o2.getSortLetters();
        if ("#".equals(a) || "#".equals(b)) {
            return "#".equals(a) ? ("#".equals(b) ? 0 : 1) : -1;
        }
        return a.compareTo(b);
    }
}
