/*
 * Gives a user ticket to a phone number. The phone and ticket id set through the two setters are
 * sent as phone and user_ticket_id, and the reply is read only into the base fields.
 */
package yusi.network.impl;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestGiveTicket extends ApiRequest<RequestGiveTicket.StructBean> {
    private String phone;
    /**
     * Stays 0 until setTicketId is called.
     */
    private int ticketId;


    public void setPhone(String phone) {
        this.phone = phone;

    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("phone", phone);
        params.put("user_ticket_id", ticketId);
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.example//?urlparam=mobile4000/youhuiquan/givebyseller";

    }

    public class StructBean extends BaseBean {
    }
}
