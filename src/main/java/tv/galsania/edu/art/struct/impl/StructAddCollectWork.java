/*
 * Adds one work to the session's collection. The request URL is built from the id given at
 * construction and the current session id. The parsed response is kept as a plain BaseBean.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructAddCollectWork extends StructBase {
    private String mId;
    public BaseBean mBean;
    public StructAddCollectWork(String id){
        mId = id;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getCollectWorksUrl(mId,getSessionId());
    }

    @Override
    protected void onGetBean(BaseBean data) {
        // Stores the parsed response in the public mBean field, where callers read it.
        mBean = data;
    }
}
