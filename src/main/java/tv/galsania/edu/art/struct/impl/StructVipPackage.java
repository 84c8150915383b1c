/*
 * Fetches the VIP package offer from its endpoint. The response holds an icon, protocol text, an
 * activation code, an activation flag, and a list of package items with title, price and discount
 * strings. All of it is parsed into StructBean, which onGetBean keeps in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructVipPackage extends StructBase {
    public StructBean mBean;

    @Override
    protected String getRequestUrl() {
        return ApiUrls.VIP_PACKAGE;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object o) {
        mBean = (StructBean) o;
    }

    public static class StructBean extends BaseBean {
        public String pic; // Vip图标
        public String protocol; // 协议
        public String activation; // 激活码
        public boolean is_activation;
        public List<ItemBean> list;

        public static class ItemBean {
            public long ID;
            public String title;
            /**
             * num, price and discount arrive as strings, so callers must parse them before doing
             * any arithmetic.
             */
            public String num;
            public String price;
            public String discount;
            public String desc;
            public String create_time;
            public String update_time;
            public boolean is_recommend;
        }
    }
}
