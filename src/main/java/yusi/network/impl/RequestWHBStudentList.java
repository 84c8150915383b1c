/*
 * Pages through an examinee list: the offset-request base asks this class to read paging data and
 * items from each StructBean reply. Each ListEntity holds one examinee's name, contact, id card,
 * photo and status flags.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestWHBStudentList extends OffsetRequest<RequestWHBStudentList.StructBean> {

    @Override
    protected int parseTotal(StructBean data) {
        return getTotalPage(data);
    }

    protected int getTotalCount(StructBean data) {
        return data.totalCount;
    }

    @Override
    protected int parseOffset(StructBean data) {
        return getTotalCount(data);
    }

    protected int getTotalPage(StructBean data) {
        return data.totalPage;
    }

    public List<?> getList(StructBean data) {
        return data.list;
    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile4005/grade/examinee";
    }

    @Override
    public List parseList(StructBean data) {
        return getList(data);
    }

    public class StructBean extends BaseBean {
        public int totalCount;
        public int totalPage;
        public List<ListEntity> list;
    }

    public class ListEntity {
        public String eid;
        public String truename;
        public String phone;
        public String idcard;
        public String photo;
        public String apply_info;
        public boolean is_chinese;
        public boolean can_edit;
        public boolean is_certify;

    }
}
