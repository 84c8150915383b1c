/*
 * Saves the user's chosen type ids. setTypeIds joins two id lists into comma-separated strings,
 * and buildParams sends each string only when it has been set.
 */
package yusi.network.impl;

import java.util.List;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestUpdateTag extends
        ApiRequest<RequestUpdateTag.StructBean> {
    private String protypeIds;
    private String contypeIds;

    @Override
    protected String getUrl() {
        return "http://api.service.example//?urlparam=mobile4000/my/labeldo";
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        if (protypeIds != null)
            params.put("protypeid", protypeIds);

        if (contypeIds != null)
            params.put("contypeid", contypeIds);

        return params;
    }

    public class StructBean extends BaseBean {
    }

    /**
     * Both lists must be non-null. Each id is appended with a trailing comma and the last
     * character is then cut off, so [3, 15] becomes "3,15". An empty list leaves its field
     * unchanged, which is null if it was never set, and a null field keeps that parameter out.
     */
    public void setTypeIds(List<Long> protypeIds, List<Long> contypeIds) {

        if (protypeIds.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (Long d : protypeIds) {
                sb.append(String.valueOf(d.longValue()) + ",");
            }
            this.protypeIds = sb.toString().substring(0, sb.length() - 1);
        }
        if (contypeIds.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (Long d : contypeIds) {
                sb.append(String.valueOf(d.longValue()) + ",");
            }
            this.contypeIds = sb.toString().substring(0, sb.length() - 1);
        }
    }


}
