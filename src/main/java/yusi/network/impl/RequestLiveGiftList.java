/*
 * Fetches the gift catalogue using only the base parameters. The reply gives a jingbi amount and a
 * list of gifts, each with a title, icon, price and ggid.
 */
package yusi.network.impl;

import java.util.ArrayList;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestLiveGiftList extends ApiRequest<RequestLiveGiftList.DataBean> {

    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=mobile4000/gift/gifttypelist";
    }

    public class DataBean extends BaseBean {

        public double jingbi;//精币
        public ArrayList<GiftBean> list;
    }


    public class GiftBean {


        public String title;//赠送的标题
        public String icon;//图标
        public double num;//价格

        public String ggid;//礼物的id
    }
}
