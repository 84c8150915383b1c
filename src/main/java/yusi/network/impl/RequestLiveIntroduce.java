/*
 * Fetches a live-session introduction using only the base parameters. The reply gives a title and
 * a list of content items, each a url with height and weight values as doubles.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestLiveIntroduce extends ApiRequest<RequestLiveIntroduce.StructBean>{

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/live/liveintro";
    }

    public class StructBean extends BaseBean {

        public String title;
        public List<ContentBean> content;

        public class ContentBean {

            public double height;//高度
            public String url;//链接
            public double weight;

        }
    }
}
