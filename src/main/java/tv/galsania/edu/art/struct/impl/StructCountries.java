/*
 * Fetches the country list from ApiUrls.URL_COUNTRIES and keeps the reply in mBean. StructBase
 * runs the request; this class names the endpoint and the reply type StructBean, and stores the
 * cast reply when onGetBean is called.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructCountries extends StructBase
{
    public StructBean mBean;

    @Override
    protected String getRequestUrl()
    {
        return ApiUrls.URL_COUNTRIES;
    }

    @Override
    protected Class<?> getBeanClass()
    {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object response)
    {
        mBean = (StructBean) response;
    }

    public static class StructBean extends BaseBean
    {
        /**
         * Each entry pairs a country name with its ctid and an expense value held as a double.
         */
        public List<ItemBean> datas;

        public static class ItemBean
        {
            public double expense;
            public String ctid;
            public String country;
        }
    }
}
