/*
 * Sends the stored keywords string as the keywords parameter to the search-keywords endpoint. The
 * reply is a paged list of keyword records, with a total count, a total page count and the items.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 搜索历史记录接口
 */
public class RequestSearchKeyWords extends ApiRequest<RequestSearchKeyWords.StructBean> {
    String keywords;

    /**
     * This method only stores the value and starts nothing. buildParams reads the field, so the
     * keywords it sends are whatever was last stored here, and the field is null until this is
     * first called.
     */
    public void onError(String keywords) {
        this.keywords = keywords;
    }

    @Override
    protected RequestParams buildParams() {
        // Starts from the base parameters and adds keywords on top, so any base entries are kept.
        RequestParams params = super.buildParams();
        params.put("keywords", keywords);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.courses.example//?urlparam=mobile4000/course/getsearchkeyswords";
    }

    public static class StructBean extends BaseBean {

        public int total_count;
        public int total_pages;

        public List<ListBean> list;

        public static class ListBean {
            public String sk_id;
            public String sk_name;
            public String sk_firstletter;
            public String sk_pinyin;
            public String sk_weight;
            public String sk_state;
            public String sk_creatime;
            public String sk_updatime;
        }
    }
}
