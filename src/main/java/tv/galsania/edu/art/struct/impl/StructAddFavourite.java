/*
 * Sends a request to add the course id given at construction to the session's favourites.
 * getBeanClass is not overridden, so onGetBean stores whatever BaseBean it receives, without a
 * cast.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.StructBase;

public class StructAddFavourite extends StructBase {

    private String mId;

    public BaseBean mBean;

    public StructAddFavourite(String courserId) {
        mId = courserId;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getCollectCourseUrl(mId, getSessionId());
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = bean;
    }
}
