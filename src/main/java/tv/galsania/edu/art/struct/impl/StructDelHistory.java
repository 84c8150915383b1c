/*
 * Deletes one history entry. The URL uses the id from setId, which must be called before the
 * request builds it, plus the session id.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructDelHistory extends StructBase {
    private String mId;
    @Override
    protected String getRequestUrl() {
        return ApiUrls.getDelHistoryUrl(mId,getSessionId());
    }
    public void setId(String id){
        mId = id;
    }
}
