/*
 * Uploads a picture file to the add-works endpoint, along with a file id and a gid taken from
 * StringHolder. setFileInfo stores the id and path and starts the request straight away.
 */
package yusi.network.impl;

import java.io.File;
import java.io.FileNotFoundException;

import yusi.cache.StringHolder;
import yusi.network.base.ApiRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

public class RequestSubContestVideo extends ApiRequest<RequestSubContestVideo.StructBean> {  //这个类主要是  完成视频上传校园合作作品
    public void setFileInfo(String fileId, String path) {
        this.fileId = fileId;
        filePath = path;
        load();
    }

    public String fileId;
    public String filePath;


    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // If either value is missing, only the base parameters are returned, with no fileid, gid
        // or file.
        if (fileId == null || filePath == null) {
            return params;
        }
        params.put("fileid",fileId);
        // gid is read from StringHolder each time the params are built, not when setFileInfo runs.
        params.put("gid", StringHolder.getValue());
        try {
            params.put("v_pic_local", new File(filePath), "image/*");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected String getUrl() {
        return "http://api.courses.example/?urlparam=musicroom/index/addworks";
    }

    public static class StructBean extends BaseBean {
    }

    /**
     * Holds a single success flag that is fixed when the object is constructed.
     */
    public static class Result {

        public final boolean success;

        public Result(boolean success) {

            this.success = success;
        }
    }
}
