/*
 * Queries an order in the same shape as the plain order query, but the URL from
 * getQueryVipOrderUrl carries only the order id and no session id. The reply's data holds
 * order_status and order_desc.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

/**
 * 查询订单
 */
public class StructQueryVipOrder extends StructBase {

    private String mOrderId;// 请求参数-订单id
    public StructBean mBean;// 响应对象

    /**
     * Stores the id as its decimal text, so 7 becomes "7".
     */
    public void setId(int id) {
        mOrderId = String.valueOf(id);
    }

    public void setId(String id) {
        mOrderId = id;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getQueryVipOrderUrl(mOrderId);
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        // mBean keeps its earlier value until a bean is handed here, and the cast requires that
        // bean to be this class's StructBean.
        mBean = (StructBean) bean;
    }

    public class StructBean extends BaseBean {

        public DataBean data;

        public class DataBean {
            public String order_status;// 订单状态
            public String order_desc;// 描述
        }
    }
}
