/*
 * Fetches a list of adverts from START_AD, reading the rows from the list field. Each row has
 * start and end times, a url, a picture and a lastime value.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructListBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructStartAd extends StructListBase {

    @Override
    public List<?> getList(Object bean) {
        return ((StructBean) bean).list;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.START_AD;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    public static class StructBean extends StructBase.BaseBean {
        public List<ItemBean> list;

        public static class ItemBean {
            public String startime;
            public String url;
            public String picture;
            public String endtime;
            /**
             * Starts at 2000 and keeps that value unless another is assigned.
             */
            public int lastime = 2000;
        }
    }

}
