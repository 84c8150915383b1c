/*
 * Redeems a card. setCardInfo stores the card id and password, and buildParams sends them as id
 * and pwd to an https address. The reply's data.money gives the amount as an int.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestExchange extends ApiRequest<RequestExchange.StructBean> {
    private String cardId;
    private String cardPassword;

    /**
     * Both values stay null until this is called.
     */
    public void setCardInfo(String cardId,String cardPassword) {
        this.cardId = cardId;
        this.cardPassword = cardPassword;
    }
    @Override
    protected RequestParams buildParams() {
        RequestParams requestParams = super.buildParams();
        requestParams.put("id",cardId);
        requestParams.put("pwd",cardPassword);
        return requestParams;
    }

    @Override
    protected String getUrl() {
        return "https://edu.yusi.tv//?urlparam=act/card/rechange";
    }

    public class StructBean extends BaseBean{


        public DataBean data;

        public class DataBean {

            public int money;
        }
    }

}
