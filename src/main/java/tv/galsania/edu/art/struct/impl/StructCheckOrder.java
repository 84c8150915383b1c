/*
 * Checks the status of an order by id and tells whether it was paid. setId must be called before
 * the request, and isPaySuccess only after a response has filled mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructCheckOrder extends StructBase {
    public StructBean mBean;
    /**
     * The status codes are 1, 2, 4, 8 and 32, matching the values listed on DataBean.
     */
    public static final int Order_Init = 1;
    public static final int Order_Confirm = 1<<1;
    public static final int Order_PAY_Success = 1<<2;
    public static final int Order_Pay_Failure = 1<<3;
    public static final int Order_Cancel = 1<<5;
    /**
     * Protected and also read by StructCheckOrderShmusic.
     */
    protected String mId;


    public void setId(String id) {
        mId = id;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.URL_CHECK_ORDER;
    }

    @Override
    protected RequestParams getParams() {

        RequestParams params = super.getParams();
        params.put("id",mId);

        return params;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean)bean;
    }

    public boolean isPaySuccess() {
        // This is plain equality, not a bit test: order_status "4" gives true, "2" gives false,
        // and "6" also gives false.
        return Order_PAY_Success == Integer.valueOf(mBean.data.order_status);
    }

    public class StructBean extends BaseBean{


        /**
        *  数据
       */
        public DataBean data;

        /**
        *  1:提交成功 待确认订单
        *  2：确认订单 待支付
        *  4:支付成功
        *  8:支付失败
        *  32：放弃支付
       */
        public class DataBean{
            public String order_status;
            public String order_desc;
        }
    }


}
