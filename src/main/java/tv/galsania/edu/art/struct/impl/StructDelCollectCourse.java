/*
 * Sends a course id as "id" to ApiUrls.URL_DEL_COLLECT_COURSE. No reply bean is declared. setId,
 * which the one-argument constructor also uses, stores the id and then calls reset.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructDelCollectCourse extends StructBase
{

    private String mId;

    public StructDelCollectCourse()
    {
    }

    public StructDelCollectCourse(String id)
    {
        setId(id);
    }

    @Override
    protected String getRequestUrl()
    {
        return ApiUrls.URL_DEL_COLLECT_COURSE;
    }

    @Override
    protected RequestParams getParams()
    {
        RequestParams params = super.getParams();
        params.put("id", mId);
        return params;
    }

    public void setId(String id)
    {
        mId = id;
        reset();
    }

}
