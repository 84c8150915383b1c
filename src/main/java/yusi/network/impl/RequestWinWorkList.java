/*
 * Pages through a list of rewarded works: the offset-request base hands each StructBean reply to
 * parseList, parseOffset and parseTotal, which read list, total_count and total__page. Each
 * ItemBean holds one work's author, title, content, video links, counters and score fields as
 * strings.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestWinWorkList extends OffsetRequest<RequestWinWorkList.StructBean> {

    @Override
    public List parseList(StructBean data) {
        return getList(data);
    }

    @Override
    protected int parseOffset(StructBean data) {
        return getTotalCount(data);
    }

    public List<?> getList(StructBean data) {
        return data.list;
    }

    protected int getTotalPage(StructBean data) {
        return data.total__page;
    }

    protected int getTotalCount(StructBean data) {
        return data.total_count;
    }


    public class StructBean extends BaseBean {
        public int total__page;
        public int total_count;
        public List<ItemBean> list;

        public class ItemBean {
            public String name;
            public String userpic;
            public String title;
            public String content;
            public String video_pic;
            public String video_url;
            public String id;
            public String popular;
            public String score_detail;
            public String uid;
            public String share;
            public String num;
            public String leve1;
            public String score_info;
        }
    }

    @Override
    protected int parseTotal(StructBean data) {
        return getTotalPage(data);
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv//?urlparam=musicroom/user/reward";
    }
}
