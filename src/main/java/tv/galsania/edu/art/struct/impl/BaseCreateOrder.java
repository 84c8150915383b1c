/*
 * Base for order-creation requests. Subclasses take their arguments through setParams. The object
 * handed to onGetBean is cast to StructBean and kept in mBean, whose orderinfo carries the
 * order_id.
 */
package tv.galsania.edu.art.struct.impl;

import android.os.Bundle;

import tv.galsania.edu.art.struct.base.StructBase;

public abstract class BaseCreateOrder extends StructBase {

    public StructBean mBean;

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean)bean;
    }

    public abstract void setParams(Bundle params);

    public class StructBean extends StructBase.BaseBean {
        public OrderBean orderinfo;

        public class OrderBean{
            public String order_id;
        }
    }


}
