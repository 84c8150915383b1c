/*
 * Fetches the ethnic-group list using only the base parameters. Each entry pairs an etid with its
 * name, both as strings.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestGetEthnic extends ApiRequest<RequestGetEthnic.StructBean>{
    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile3/grade/getethnic";

    }

    public class StructBean extends BaseBean {

        public List<DataBean> datas;

        public class DataBean {
            public String etid;
            public String ethnic;

        }
    }
}
