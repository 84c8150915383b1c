/*
 * Uploads certification images. setImages stores local file paths, getParams attaches each one as
 * a file part, and upload progress is passed on to the listener set with setOnProgressListener.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.File;
import java.util.List;

import tv.galsania.edu.art.struct.base.RequestListeners;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 企业认证
 */
public class StructCertificate extends StructBase {

    private List<String> images;
    /**
     * transient keeps the listener out of Java serialization of this object.
     */
    private transient RequestListeners.OnProgressListener progressListener;

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Told how much of the images has been sent.
     */
    public void setOnProgressListener(RequestListeners.OnProgressListener listener) {
        progressListener = listener;
    }

    @Override
    protected void onProgress(long uploaded, long total) {
        // With no listener set, progress updates are simply dropped.
        if (progressListener != null) {
            progressListener.onProgress(uploaded, total);
        }
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.CERTIFICATE;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        if (images != null) {
            // Keys follow list position, so two paths become v_pic_local[0] and v_pic_local[1]. A
            // path whose put throws is logged and skipped, which leaves a gap in the indexes.
            for (int i = 0; i < images.size(); i++) {
                try {
                    File file = new File(images.get(i));
                    params.put("v_pic_local[" + i + "]", file, "image/*");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }
}
