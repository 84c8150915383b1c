/*
 * Loads the list of VIP plans from the fixed ApiUrls.VIP_LIST_URL, which, unlike the other
 * requests here, carries no session id. The reply holds whether activation cards can be used, a
 * picture, activation and protocol strings, and the plans in list, each with its count, price,
 * discount and description kept as text.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.ArrayList;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

/**
 * VIP套餐列表
 */
public class StructVipList extends StructBase {

    public StructBean mBean;// 响应对象

    @Override
    protected String getRequestUrl() {
        return ApiUrls.VIP_LIST_URL;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructBean) bean;
    }


    /**
     * Numeric-looking fields such as price, num and is_recommend are strings, so callers must
     * parse them before doing arithmetic or comparisons.
     */
    public class StructBean extends BaseBean {
        public boolean is_activation;//激活卡是否可用
        public String pic;
        public String activation;
        public String protocol;
        public ArrayList<DataBean> list;

        public class DataBean {
            public String ID;
            public String num;
            public String price;
            public String discount;
            public String desc;
            public String is_recommend;
            public String create_time;
            public String update_time;
            public String title;
        }
    }
}
