/*
 * Fetches details for one video id and turns the response into a StructBean. setId must be called
 * first, because getRequestUrl builds the URL from the stored id. parseJson reads the first
 * element of the "data" array, and onGetBean keeps the parsed bean in mBean. Any JSON error
 * produces returnCode "0001" instead of an exception.
 */
package tv.galsania.edu.art.struct.impl;

import org.json.JSONObject;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructYoukuInfo extends StructBase {
    private String mSrcVid;
    public StructBean mBean;

    public void setId(String videoId) {
        mSrcVid = videoId;
    }

    @Override
    protected Class<?> getBeanClass() {
        return null;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getYoukuInfoUrl(mSrcVid);
    }

    @Override
    protected void onGetBean(Object object) {
        mBean = (StructBean) object;
    }

    @Override
    protected BaseBean parseJson(String result) throws Exception {
        StructBean bean = new StructBean();
        try {
            JSONObject json = new JSONObject(result);
            // Only element 0 is read. An empty or missing "data" array throws, and the catch block
            // turns that into "0001".
            json = json.getJSONArray("data").getJSONObject(0);

            bean.ip = json.getLong("ip");
            bean.ep = json.getString("ep");
            bean.vid = json.getString("vidEncoded");
            // The success code is set only after all three fields have parsed. A partly filled
            // bean therefore never carries "0000".
            bean.returnCode = "0000";
        } catch (Exception e) {
            bean.returnCode = "0001";
            e.printStackTrace();
        }
        return bean;
    }

    public static class StructBean extends BaseBean {
        public long ip;
        public String ep;
        public String vid;
    }
}
