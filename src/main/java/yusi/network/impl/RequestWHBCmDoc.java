/*
 * Submits a report file for a task. setInfo stores lid, aid, ecid and the report path. buildParams
 * adds them along with eid and sid, which are read from SessionStore when the parameters are
 * built.
 */
package yusi.network.impl;

import java.io.File;
import java.io.FileNotFoundException;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.SessionStore;

public class RequestWHBCmDoc extends
        ApiRequest<RequestWHBCmDoc.StructBean> {
    private String lid;
    private String aid;
    private String reportPath;
    private String ecid;

    public class StructBean extends BaseBean {

    }

    public void setInfo(String lid, String aid, String reportPath, String ecid) {
        this.lid = lid;
        this.aid = aid;
        this.reportPath = reportPath;
        this.ecid = ecid;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("lid", lid);
        params.put("aid", aid);
        params.put("ecid", ecid);
        params.put("eid", SessionStore.getUserId());
        params.put("sid", SessionStore.getPhone());
        // reportPath must be non-null, because new File rejects null. The report part is attached
        // only when the file exists, so a missing file sends the other fields alone.
        File file = new File(reportPath);
        try {
            if (file.exists()) {
                params.put("report", file);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected String getUrl() {

        return "http://api.service.example/?urlparam=mobile4001/grade/subreport";
    }

}
