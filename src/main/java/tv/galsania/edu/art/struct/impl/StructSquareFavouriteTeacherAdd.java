/*
 * Adds one teacher, given by setId, to the favourites by sending teacher_id to
 * SQUARE_FAVOURITE_TEACHER_ADD. After the base success handling, it posts a TeacherChange on the
 * default EventBus so that subscribers can reload. teacher_id is 0 if setId was never called.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructSquareFavouriteTeacherAdd extends StructBase {

    private long id;

    public void setId(long id) {
        this.id = id;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.SQUARE_FAVOURITE_TEACHER_ADD;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("teacher_id", id);
        return params;
    }

    @Override
    protected void onResultSuccess(String data) {
        super.onResultSuccess(data);
        // notify listeners that the favourite teacher list changed
        de.greenrobot.event.EventBus.getDefault().post(new TeacherChange());
    }

    /**
     * Empty marker event. EventBus matches subscribers by class, and this nested type is distinct
     * from the Delete struct's TeacherChange.
     */
    public static class TeacherChange {

    }

}
