/*
 * Requests exam content for one sid, lid and eid triple from ApiUrls.EXAM and stores the parsed
 * StructBean in mBean. Call setInfo before the request, because getParams copies the three ids
 * when the request is built; setInfo does not call reset(). The response lists content items and
 * video records, and both carry an ecid string.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructExam extends StructBase {
    private String mSid, mLid, mEid;
    public StructBean mBean;

    public void setInfo(String sid, String lid, String eid) {
        mSid = sid;
        mLid = lid;
        mEid = eid;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("sid", mSid);
        params.put("lid", mLid);
        params.put("eid", mEid);
        return params;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.EXAM;
    }

    @Override
    protected void onGetBean(Object obj) {
        mBean = (StructBean) obj;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    public static class StructBean extends StructBase.BaseBean {
        public DataBean datas;

        public static class DataBean {
            public String aid;
            public List<ExamBean> examcon;
            public List<VideoBean> video_info;

            public static class ExamBean {
                public String ecid, content;
            }

            public static class VideoBean {
                /**
                 * Every video field, including duration and creatime, is a String, so callers must
                 * convert any numeric or time value themselves.
                 */
                public String vid, ecid, checkstate, isvalid, creatime, duration;
            }
        }
    }
}
