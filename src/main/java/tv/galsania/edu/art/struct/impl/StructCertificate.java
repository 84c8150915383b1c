package tv.galsania.edu.art.struct.impl;

import java.io.File;
import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * 企业认证
 */
public class StructCertificate extends StructBase {

    private List<String> images;

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.CERTIFICATE;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        // A null list sends no images. Each path becomes an indexed field v_pic_local[i]; a path
        // that fails is logged and skipped, so indexes can have gaps.
        if (images != null) {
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
