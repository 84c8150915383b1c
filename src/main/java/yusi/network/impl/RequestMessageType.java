/*
 * Fetches the list of message categories from the my/gettype endpoint without adding parameters.
 * Each item carries a name, image_url, a num count, the latest content and time, and an int type.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestMessageType extends ApiRequest<RequestMessageType.StructBean> {
    public static class StructBean extends BaseBean {
        public List<ItemBean> datas;
        public static class ItemBean {
            public String name;
            public String image_url;
            public int num;
            public String content;
            public String time;
            /**
             * type is decoded as an int.
             */
            public int type;
        }
    }

    @Override
    protected String getUrl() {
        return "http://api.campus.example/?urlparam=mobile3/my/gettype";
    }
}
