/*
 * Loads a paged income list from an endpoint chosen at runtime: setUrl supplies the address that
 * getUrl returns, and setType optionally adds a type filter. Paging reads totalPage from the reply
 * as the total, totalCount as the offset and list as the items. The reply also carries the
 * available type choices with their titles.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestIncomeList extends OffsetRequest<RequestIncomeList.StructBean> {

    @Override
    protected int parseTotal(StructBean bean) {
        return getTotalPage(bean);
    }

    @Override
    public List parseList(StructBean object) {
        return getList(object);
    }

    @Override
    protected int parseOffset(StructBean bean) {
        return getTotalCount(bean);
    }

    private String url;
    private int type = -100;//-100 表示不传 type 参数

    public void setType(int type) {
        this.type = type;
    }

    /**
     * getUrl returns this field as is, and it is null until set here.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    protected int getTotalPage(StructBean javaBean) {
        return javaBean.totalPage;
    }

    protected int getTotalCount(StructBean javaBean) {
        return javaBean.totalCount;
    }

    public List<?> getList(StructBean javaBean) {
        return javaBean.list;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // For example, after setType(2) the request carries type=2. With no setType call the
        // sentinel stays in place and no type key is sent.
        if (type != -100) params.put("type", type);
        return params;
    }

    public static class StructBean extends BaseBean {

        public int totalCount;
        public int totalPage;
        public List<TypeBean> type;
        public List<DataBean> list;


        public static class TypeBean {
            public int type;
            public String title;
        }

        public static class DataBean {
            public String price;
            public String info;
            public String paytime;
            public String type;
        }


    }
}
