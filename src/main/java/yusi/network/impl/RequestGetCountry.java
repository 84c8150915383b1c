/*
 * Fetches the country list for the grade module using only the base parameters. Each entry gives a
 * ctid, the country name and an expense string.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestGetCountry extends ApiRequest<RequestGetCountry.StructBean>{
    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile3/grade/getcountry";
    }

    public class StructBean extends BaseBean {

        public List<DataBean> datas;

        public class DataBean {
            public String ctid;
            public String country;

            public String expense;//费用

        }
    }
}
