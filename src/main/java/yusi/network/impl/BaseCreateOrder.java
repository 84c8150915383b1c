/*
 * Abstract base for requests that create an order: each subclass fills its request fields from an
 * Android Bundle in applyBundle, and the reply is mapped to StructBean, which carries an order id
 * both in datas and in orderinfo.
 */
package yusi.network.impl;

import android.os.Bundle;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public abstract class BaseCreateOrder extends ApiRequest<BaseCreateOrder.StructBean> {


    public abstract void applyBundle(Bundle extras);

    public static class StructBean extends BaseBean {

        public DataBean datas;

        public OrderBean orderinfo;

        public static class DataBean {
            public String title;
            public List<String> schedule_name;
            public String order_id;
        }

        public class OrderBean {
            public String order_id;
        }

    }


}
