/*
 * Loads the list of study majors as a paged request whose paging reports one page: parseTotal
 * always yields 1, parseOffset uses the number of items received, and parseList returns the datas
 * list. After the base handling runs, each loaded bean, cached or fresh, also has its datas list
 * kept in the public datas field.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

/**
 * 找课程 发现 学习专业
 */

public class RequestFindMajor extends OffsetRequest<RequestFindMajor.StructBean> {

    @Override
    protected int parseTotal(StructBean bean) {
        return getTotalPage(bean);
    }

    @Override
    public List parseList(StructBean object) {
        return getList(object);
    }

    public List<StructBean.DataBean> datas;

    @Override
    protected void onBeanLoaded(boolean fromCache, StructBean javaBean) {
        super.onBeanLoaded(fromCache, javaBean);
        saveData(fromCache, javaBean);
    }

    @Override
    protected int parseOffset(StructBean bean) {
        return getItemCount(bean);
    }

    protected int getItemCount(StructBean structBean) {
        // Throws a NullPointerException if the reply has no datas list.
        return structBean.datas.size();
    }

    protected void saveData(boolean fromCache, StructBean javaBean) {
        datas = javaBean.datas;
    }

    public List<?> getList(StructBean javaBean) {
        return javaBean.datas;
    }

    /**
     * Fixed at 1 regardless of the reply.
     */
    protected int getTotalPage(StructBean javaBean) {
        return 1;
    }
    @Override
    protected String getUrl() {
        return "http://api.example/?urlparam=mobile4000/my/professionselect";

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
