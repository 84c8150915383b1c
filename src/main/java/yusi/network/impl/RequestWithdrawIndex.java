/*
 * Fetches withdrawal details using only the inherited parameters. The reply gives the withdrawable
 * and actually withdrawable amounts as doubles, a percent string, tip lines and a list of bank
 * types with ids and titles.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.bean.BaseBean;

public class RequestWithdrawIndex extends ApiRequest<RequestWithdrawIndex.StructBean> {


    public class StructBean extends BaseBean {

        public double can_withdraw_money;
        public double reality_can_withdraw_money;
        public String percent;
        public List<String> tip;
        public List<Bean> banktype;

        public  class Bean{
            public long bankid;
            public String banktitle ;
        }

    }

    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv//?urlparam=mobile4000/mycenter/withdrawmoneyindex";
    }
}
