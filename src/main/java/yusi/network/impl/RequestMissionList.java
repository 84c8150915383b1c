/*
 * Loads the mission list as one single page. parseTotal always reports 1 page, parseList returns
 * datas, and parseOffset returns the size of datas. onBeanLoaded goes through handleResult, which
 * first runs the base handler and then keeps output.datas in the public dataList. Each DataBean
 * carries the mission's mid, mtitle, mcontent, status, link and a Reward describing its type,
 * name, pic, value and desc.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.OffsetRequest;
import yusi.network.bean.BaseBean;
import yusi.network.bean.JavaBean;

public class RequestMissionList extends OffsetRequest<RequestMissionList.StructBean> {
    public class StructBean extends BaseBean {
        public List<DataBean>datas;
        public class DataBean {
            public String mid;
            public String mtitle;
            public String mcontent;
            public Reward reward;
            public int status;
            public String link;

        }
        public class Reward {
            public int type;
            public String name;
            public String pic;
            public String value;
            public String desc;

        }
    }


    @Override
    protected int parseTotal(StructBean output) {
        return getPageCount(output);
    }

    @Override
    public List parseList(StructBean output) {
        return getDatas(output);
    }

    /**
     * dataList is assigned only after the base handler has run for a loaded bean.
     */
    public  List<StructBean.DataBean> dataList;
    @Override
    protected void onBeanLoaded(boolean success, StructBean output) {
        // The work is delegated to handleResult, so an override of handleResult can change the
        // loaded-bean handling without overriding onBeanLoaded.
        handleResult(success, output);
    }

    @Override
    protected int parseOffset(StructBean output) {
        return getCount(output);
    }
    protected int getCount(StructBean output) {
        // The offset equals the number of items in datas; for example, 7 missions give an offset
        // of 7. A null datas would throw here.
        return output.datas.size();
    }
    public List<?> getDatas(StructBean output) {
        return output.datas;
    }
    protected void handleResult(boolean success, StructBean output) {
        super.onBeanLoaded(success, output);
        dataList =output.datas;
    }
    protected int getPageCount(StructBean output) {
        // Always 1, so the paging base sees this list as a single page.
        return 1;
    }
    //---------------------------------

    @Override
    protected String getUrl() {
        return "http://api.campus.example//?urlparam=mobile4000/mission/missionlist";
    }
}
