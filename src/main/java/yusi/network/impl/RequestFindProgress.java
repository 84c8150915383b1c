/*
 * Fetches the learning-progress entries using only the base parameters. After the base handling of
 * each loaded bean, cached or not, it copies that bean's datas list into the public items field.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

/**
 * 找课程 发现 学习进度
 */

public class RequestFindProgress extends ApiRequest<RequestFindProgress.StructBean> {

    public List<StructBean.DataBean> items;

    @Override
    protected void onBeanLoaded(boolean fromCache, StructBean javaBean) {
        super.onBeanLoaded(fromCache, javaBean);
        // Replaced on every load, so items reflects only the latest bean.
        items = javaBean.datas;
    }

    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=mobile4000/my/teachcontentselect";

    }

    public class StructBean extends BaseBean {

        public List<DataBean> datas;

        public class DataBean {
            public String title;
            public String icon;

            public long typeid;

        }
    }
}
