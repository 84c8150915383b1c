/*
 * Fetches the list of coupons to hand out, with no extra parameters. The reply has an intro text
 * and info entries, each a pcid plus left_n and right_n strings, with right_3 having no left
 * partner.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestExtend extends ApiRequest<RequestExtend.StructBean> {
    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv//?urlparam=mobile4000/youhuiquan/sendcouponlist";
    }

    public class StructBean extends BaseBean{

        public String intro;
        public List<DataBean> info;

        public class DataBean {

            public String pcid;
            public String left_1;
            public String right_1;
            public String left_2;
            public String right_2;
            public String right_3;
        }
    }
}
