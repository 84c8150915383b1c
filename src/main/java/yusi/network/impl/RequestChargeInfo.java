/*
 * Fetches recharge options and adds no parameters of its own. The reply holds an instruction text,
 * a banner, and a list of items, each with a double rechange_money, an icon and three get_cash
 * strings.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestChargeInfo extends ApiRequest<RequestChargeInfo.StructBean> {
    public static class StructBean extends BaseBean {


        public String instruction;

        public String banner;

        public List<ItemBean> list;


        public static class ItemBean {
            public double rechange_money;

            public String icon;

            public String get_cash1;

            public String get_cash2;

            public String get_cash3;

        }
    }

    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=pay/mobile3/cashinfo";
    }

    /**
     * Returns true, turning on caching for this request; none of the other requests in this
     * package overrides isCacheEnabled.
     */
    @Override
    protected boolean isCacheEnabled() {
        return true;
    }

}
