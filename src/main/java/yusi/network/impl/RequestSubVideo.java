/*
 * Uploads a picture with an upload id to the sub-video endpoint; setUploadParams stores both
 * values and immediately calls load().
 */
package yusi.network.impl;

import java.io.File;
import java.io.FileNotFoundException;

import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestSubVideo extends ApiRequest<RequestSubVideo.StructBean> {  //这个类主要是  完成视频上传公开课
    public void setUploadParams(String uploadId, String path) {
        this.uploadId = uploadId;
        picPath = path;
        load();
    }

    public String uploadId;
    public String picPath;

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // With no upload id or no path, only the base parameters are returned.
        if (uploadId == null || picPath == null) {
            return params;
        }
        params.put("upload_id", uploadId);
        try {
            params.put("pic", new File(picPath), "image/*");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.courses.example/?urlparam=mobile4006/odeum/subvideo";
    }

    public static class StructBean extends BaseBean {
    }

    /**
     * Holds a single success flag that cannot change after construction.
     */
    public static class Result {

        public final boolean success;

        public Result(boolean success) {

            this.success = success;
        }
    }
}
