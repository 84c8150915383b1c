/*
 * Pages through the user's gifts from the getgiftnumbytype endpoint, adding no parameters of its
 * own. The offset hooks read total_pages, list and total_count from the decoded StructBean, and
 * each list entry carries an icon, a title and a havedNum count.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestMineGift extends OffsetRequest<RequestMineGift.StructBean> {

    public class StructBean extends BaseBean {

        public int total_pages;
        public int total_count;

        public List<DataBean> list;
        public class DataBean{
            public String icon;
            public String title;
            /**
             * havedNum is a long.
             */
            public long havedNum;
        }
    }
    @Override
    protected int parseTotal(StructBean output) {
        return getTotalPages(output);
    }

    @Override
    public List parseList(StructBean output) {
        return getList(output);
    }

    @Override
    protected int parseOffset(StructBean output) {
        // The offset hook returns total_count, not a position inside the list.
        return getTotalCount(output);
    }
    protected int getTotalPages(StructBean output) {
        return output.total_pages;
    }

    protected int getTotalCount(StructBean output) {
        return output.total_count;
    }

    public List<?> getList(StructBean output) {
        return output.list;
    }

    @Override
    protected String getUrl() {
        return "http://api.campus.example//?urlparam=mobile4000/gift/getgiftnumbytype";
    }
}
