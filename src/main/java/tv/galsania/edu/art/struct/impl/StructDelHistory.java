package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.net.ApiUrls;
import tv.galsania.edu.art.struct.base.BaseStruct;

public class StructDelHistory extends BaseStruct {
    /**
     * Must be set through setId before requesting, or the URL gets a null id.
     */
    private String mId;
    @Override
    protected String getRequestUrl() {
        return ApiUrls.delHistoryUrl(mId,getSessionId());
    }
    public void setId(String id){
        mId = id;
    }
}
