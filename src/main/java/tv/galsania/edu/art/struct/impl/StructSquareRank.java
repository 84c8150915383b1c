/*
 * Fetches the square ranking from SQUARE_RANK for a 7- or 30-day window, with storage enabled. The
 * result, a rank list plus the caller's own entry, is kept in mBean. The type is given to the
 * constructor, can be changed with setType, and is turned into the num parameter by getParams.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSquareRank extends StructBase {

    /**
     * Each constant is also the exact value sent as num.
     */
    public static final int TYPE_WEEK = 7;
    public static final int TYPE_MONTH = 30;

    private int type;
    public StructBean mBean;

    public StructSquareRank(int t) {
        type = t;
    }

    public void setType(int t) {
        type = t;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SQUARE_RANK;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object bean) {
        mBean = (StructBean) bean;
    }

    @Override
    protected RequestParams getParams() {
        // For example, type 30 sends num=30, while 7, 0 or 365 all send num=7.
        RequestParams p = super.getParams();
        // anything other than the monthly type falls back to weekly
        p.put("num", type == TYPE_MONTH ? TYPE_MONTH : TYPE_WEEK);
        return p;
    }

    @Override
    protected boolean isStorageEnabled() {
        return true;
    }

    public static class StructBean extends StructBase.BaseBean {
        public List<ItemBean> rank;
        public SelfBean myself;

        public static class ItemBean {
            public int rank;
            public long uid;
            public String username;
            public long vid;
            public String title;
            public long popularity;
            public String avatar;
            public long vpid;
            public int certify;

        }

        /**
         * Here rank is a String, while ItemBean.rank is an int.
         */
        public static class SelfBean {
            public String rank;
            public String username;
            public String avatar;
            public int certify;
        }

    }

}
