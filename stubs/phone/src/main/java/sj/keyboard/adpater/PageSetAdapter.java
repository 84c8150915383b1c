/*
 * Stand-in for XhsEmoticonsKeyboard's PageSetAdapter: the emoticon sets the keyboard offers, each
 * a list of entities, with the listener told of a tap.
 */
package sj.keyboard.adpater;

import java.util.ArrayList;
import java.util.List;

public class PageSetAdapter {
    public static class PageSet {
        public final int actionType;
        public final List<Object> entities;

        public PageSet(int actionType, List<Object> entities) {
            this.actionType = actionType;
            this.entities = entities;
        }
    }

    private final List<PageSet> pageSets = new ArrayList<>();
    private final sj.keyboard.c.EmoticonClickListener<Object> listener;

    public PageSetAdapter(sj.keyboard.c.EmoticonClickListener<Object> listener) {
        this.listener = listener;
    }

    public void add(PageSet pageSet) {
        pageSets.add(pageSet);
    }

    public List<PageSet> getPageSetEntityList() {
        return pageSets;
    }

    public sj.keyboard.c.EmoticonClickListener<Object> getListener() {
        return listener;
    }
}
