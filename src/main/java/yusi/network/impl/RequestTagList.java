/*
 * Fetches label lists using base parameters only: teach_profession and teach_content. Both lists
 * share one item type with a title, an icon, a long typeid and an int select.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestTagList extends ApiRequest<RequestTagList.StructBean> {

    @Override
    protected String getUrl() {
        return "http://api.courses.example//?urlparam=mobile4000/my/label";
    }

    public class StructBean extends BaseBean {
        public List<DataBean> teach_profession;
        public List<DataBean> teach_content;

        /**
         * DataBean is a non-static inner class, so each instance is tied to an enclosing
         * StructBean instance.
         */
        public class DataBean {

            public String title;
            public String icon;
            public long typeid;
            public int select;
        }
    }

}
