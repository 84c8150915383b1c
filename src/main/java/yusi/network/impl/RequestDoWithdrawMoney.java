/*
 * Submits a withdrawal. setWithdrawInfo stores the payee name, amount, id card number, bank card
 * number, bank type and opening bank. buildParams sends them under the keys realname, money,
 * idcard, bankcardnum, banktype and kaihuhang to an https address.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestDoWithdrawMoney extends ApiRequest<RequestDoWithdrawMoney.StructBean> {

    private double money;
    public String realName;
    private String idCard;
    private String bankCardNum;
    private long bankType;
    public String openingBank;

    /**
     * Arguments come in a different order from the fields, with realName first and money second.
     * Call this before the request is built; otherwise money and bankType go out as 0 and the
     * strings as null.
     */
    public void setWithdrawInfo(String realName,double money,String idCard,String bankCardNum,long bankType,String openingBank) {
        this.money = money;
        this.idCard = idCard;
        this.bankCardNum = bankCardNum;
        this.bankType = bankType;
        this.openingBank = openingBank;
        this.realName = realName;
    }
    @Override
    protected RequestParams buildParams() {
        RequestParams requestParams = super.buildParams();
        requestParams.put("realname",realName);
        requestParams.put("money",money);
        requestParams.put("idcard",idCard);
        requestParams.put("bankcardnum",bankCardNum);
        requestParams.put("banktype",bankType);
        requestParams.put("kaihuhang",openingBank);
        return requestParams;
    }

    @Override
    protected String getUrl() {
        return "https://edu.yusi.tv//?urlparam=mobile4000/mycenter/dowithdrawmoney";
    }

    public class StructBean extends BaseBean{

    }

}
