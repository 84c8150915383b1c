/*
 * Updates a live group's settings. setLiveSettings stores seven values, and buildParams sends six
 * of them as text and uploads the optional popPic file under v_pop_pic. The fields are
 * package-private, so code in the same package can also set them directly before the parameters
 * are built.
 */
package yusi.network.impl;

import java.io.File;
import java.io.FileNotFoundException;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;
import media.util.Logger;

public class RequestUpdateLiveSetting extends
        ApiRequest<RequestUpdateLiveSetting.StructBean> {

    String crid;
    String title;
    String groupId;
    String contentIds;
    String proid;
    String pic;
    File popPic;

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();

        params.put("crid", crid);
        params.put("title", title);
        params.put("group_id", groupId);
        params.put("content_ids", contentIds);
        params.put("proid", proid);
        // pic goes up as a plain string value. popPic is attached as an image file, with the
        // image/jpg type, only when it is non-null. A FileNotFoundException is printed and that
        // part is skipped.
        params.put("pic", pic);
        try {
            if (popPic != null) {
                Logger.d("tag",
                        "xxxxxx"
                                + popPic.getAbsolutePath()

                );
                params.put("v_pop_pic", popPic, "image/jpg");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    public void setLiveSettings(String crid, String title, String groupId,
                                String contentIds, String proid, String pic, File popPic) {
        this.crid = crid;
        this.title = title;
        this.groupId = groupId;
        this.contentIds = contentIds;
        this.proid = proid;
        this.pic = pic;
        this.popPic = popPic;
    }

    @Override
    protected String getUrl() {
        return "http://api.service.example/?urlparam=mobile4000/live/updategroup";
    }

    public static class StructBean extends BaseBean {
    }
}
