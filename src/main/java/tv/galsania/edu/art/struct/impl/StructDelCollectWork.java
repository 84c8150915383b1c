/*
 * Removes a work from the session's collection. The URL is built from the id last passed to setId,
 * which stays null until set, plus the session id.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructDelCollectWork extends StructBase{
    private String mId;
    @Override
    protected String getRequestUrl() {
        return ApiUrls.getDelCollectWorksUrl(mId,getSessionId());
    }

    public void setId(String id){
        mId = id;
    }
}
