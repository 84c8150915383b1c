/*
 * Pages through a list of examinees through the OffsetRequest hooks. parseTotal reports
 * StructBean.totalPage, parseOffset reports totalCount, and parseList returns the DataBean rows.
 * Each hook delegates to an overridable reader method. The reply also carries an is_merchant flag.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequesTestStudent extends OffsetRequest<RequesTestStudent.StructBean> {
    @Override
    protected int parseTotal(StructBean bean) {
        return getTotalPages(bean);
    }

    @Override
    public List parseList(StructBean obj) {
        return getList(obj);
    }

    /**
     * Passes totalCount straight to the base class; for example, a reply with totalCount 35 yields
     * 35.
     */
    @Override
    protected int parseOffset(StructBean bean) {
        return getTotalCount(bean);
    }

    protected int getTotalPages(StructBean result) {
        return result.totalPage;
    }

    protected int getTotalCount(StructBean result) {
        return result.totalCount;
    }

    public List<?> getList(StructBean result) {
        return result.list;
    }


    public class StructBean extends BaseBean {


        public boolean is_merchant;

        public int totalCount;

        public int totalPage;

        public List<DataBean> list;

        /**
         * Alongside the identity and contact strings, each row carries can_edit and is_chinese
         * booleans.
         */
        public class DataBean {
            public String truename;

            public String apply_info;

            public String eid;

            public String photo;

            public String idcard;

            public String phone;

            public boolean can_edit;

            public boolean is_chinese;
        }
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4001/grade/examinee";
    }
}
