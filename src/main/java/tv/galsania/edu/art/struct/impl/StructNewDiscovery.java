/*
 * Asks NEW_DISCOVERY for the discovery red-dot state, sending the tvid currently stored in
 * AppSettings, and keeps the decoded bean in mBean. Here reddot is an int nested under datas,
 * unlike the top-level boolean reddot in StructNewMessage, so a reader has to go through
 * mBean.datas to reach it.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppSettings;

public class StructNewDiscovery extends StructBase {
    public StructBean mBean;

    public static class StructBean extends StructBase.BaseBean {
        public DataBean datas;

        public static class DataBean {
            public int reddot;
        }
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.NEW_DISCOVERY;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("tvid", AppSettings.getInstance().getTvid());
        return params;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean) bean;
    }
}
