/*
 * Looks up the goods entry sold for one course. The course id given to the constructor goes with
 * the session id into the request URL, and the reply's info pairs that tvid with its goods_id.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

/**
 * 课程购买商品信息
 * <p/>
 */
public class StructToppayGoods extends StructBase {

    /**
     * Final, so one instance only ever asks about the course it was built for; a different course
     * needs a new object.
     */
    private final String mTvid;// 请求参数-课程ID
    public StructBean mBean;// 响应对象

    public StructToppayGoods(String tvid) {
        mTvid = tvid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getToppayGoodsUrl(mTvid, getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructBean) bean;
    }

    public class StructBean extends BaseBean {
        public InfoBean info;// 商品信息

        public class InfoBean {
            public String tvid;// 课程tvid
            public String goods_id;// 商品id
        }
    }
}
