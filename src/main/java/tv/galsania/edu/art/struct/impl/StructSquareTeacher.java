/*
 * Loads the teacher list from SQUARE_TEACHER, with storage enabled. It then adds a pinyin spelling
 * to each teacher name and sorts the list so that favourites come first and each group is in
 * pinyin order. While sorting it records in tops the index where each initial letter begins among
 * the non-favourites, and findPosition reads that map to jump to a letter or to the favourites.
 * sort must run after any change to mList for tops to match, and shuffle reorders mList without
 * updating tops.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructListBase;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppLogger;

public class StructSquareTeacher extends StructListBase {

    // first list position of each pinyin initial among non-favourite teachers
    private Map<String, Integer> tops;

    public StructSquareTeacher() {
        tops = new HashMap<String, Integer>();
    }

    @Override
    public List<?> getList(Object bean) {
        return ((StructBean) bean).datas;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SQUARE_TEACHER;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onResponseSuccess(boolean cache, Object bean) {
        super.onResponseSuccess(cache, bean);
        // Fills pinyin through AppLogger before sort(), which reads it from every item.
        for (StructBean.ItemBean item : ((StructBean) bean).datas) {
            item.pinyin = AppLogger.getInstance().getPinyin(item.name);
        }
        sort();
    }

    @Override
    protected boolean isStorageEnabled() {
        return true;
    }

    public void sort() {
        Collections.sort(mList, new PinyinComparator());
        tops.clear();
        // Because favourites sort first, the first non-favourite with each initial marks the start
        // of that letter's section. For example, non-favourite pinyins bai, cao, chen at indexes
        // 2, 3 and 4 give tops b=2 and c=3.
        for (int i = 0; i < mList.size(); i++) {
            StructBean.ItemBean bean = (StructBean.ItemBean) mList.get(i);
            String top = bean.pinyin.substring(0, 1).toLowerCase();
            if (!bean.isfavorite && !tops.containsKey(top)) {
                tops.put(top.toLowerCase(), i);
            }
        }
    }

    public int findPosition(int mode, String key) {
        // Mode 0 asks for the favourites and returns 0 if the first item is a favourite, else -1.
        // Any other mode looks up the letter case-insensitively and returns -1 when no
        // non-favourite starts with it.
        if (mode == 0) {
            return ((mList.size() > 0 && ((StructBean.ItemBean) mList.get(0)).isfavorite) ? 0 : -1);
        } else {
            Integer top = tops.get(key.toLowerCase());
            return top == null ? -1 : top;
        }
    }

    /**
     * With more than three items, moves the first three to the end in reverse order, so A,B,C,D,E
     * becomes D,E,C,B,A. With three or fewer items, the list is shuffled at random.
     */
    public void shuffle() {
        List<Object> temp = new ArrayList<Object>();
        if (mList.size() > 3) {
            for (int i = 0; i < 3; i++) {
                temp.add(0, mList.get(0));
                mList.remove(0);
            }
            mList.addAll(temp);
        } else {
            Collections.shuffle(mList);
        }
    }

    public static class StructBean extends StructBase.BaseBean {
        public List<ItemBean> datas;

        public static class ItemBean {
            public boolean isfavorite;
            public long uid;
            public String name;
            public int isfree;
            public String intro;
            public String avatar;
            public String school;
            public String dutys;
            public String pinyin;
        }
    }

    /**
     * Puts favourites before the others, and within each group compares pinyin ignoring case.
     */
    static class PinyinComparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            StructBean.ItemBean a = (StructBean.ItemBean) o1;
            StructBean.ItemBean b = (StructBean.ItemBean) o2;
            if (a.isfavorite && !b.isfavorite) {
                return -1;
            } else if (!a.isfavorite && b.isfavorite) {
                return 1;
            } else {
                return a.pinyin.compareToIgnoreCase(b.pinyin);
            }
        }
    }

}
