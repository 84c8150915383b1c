/*
 * Sends a request to remove the course id given at construction from the session's favourites; no
 * reply bean is kept in a field here.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructDelFavourite extends StructBase {

    private String mId;

    public StructDelFavourite(String courserId) {
        mId = courserId;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getDelCollectCourseUrl(mId, getSessionId());
    }
}
