package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.net.ApiUrls;
import tv.galsania.edu.art.struct.base.BaseBean;
import tv.galsania.edu.art.struct.base.BaseStruct;

public class StructAddCollectWork extends BaseStruct {
    private String mId;
    public BaseBean mBean;
    /**
     * The id is fixed at construction and goes into the add-collect URL together with the current
     * session id.
     */
    public StructAddCollectWork(String id){
        mId = id;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.addCollectWorkUrl(mId,getSessionId());
    }

    @Override
    protected void onGetBean(BaseBean data) {
        mBean = data;
    }
}
