/*
 * Requests a QR code for an id, passing the isByWeixin flag into the URL along with the session
 * id, and keeps the reply in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructGetQRCode extends StructBase {

    private String id;
    private boolean byWeixin;

    public StructBean mBean;

    public StructGetQRCode(String id, boolean isByWeixin) {
        this.id = id;
        byWeixin = isByWeixin;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getQRCodeUrl(id, byWeixin, getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructBean) bean;
    }

    @SuppressWarnings("unused")
    public class StructBean extends BaseBean {
        /**
         * The payload sits under datas, not data as in StructBuy's bean, so code reading order_id
         * and qrcode must use this name.
         */
        public DataBean datas;

        public class DataBean {
            public int order_id;
            public String qrcode;
        }
    }

}
