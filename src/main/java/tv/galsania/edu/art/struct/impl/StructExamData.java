/*
 * Fetches the material for one sid and lid pair from ApiUrls.EXAM_DATA: a video url and title, a
 * standard text, and three lists of named entries. Call setInfo first, since getParams reads mSid
 * and mLid when the request is built. The parsed response is kept in mBean.
 */
package tv.galsania.edu.art.struct.impl;

import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructExamData extends StructBase {
    private String mSid, mLid;
    public StructBean mBean;

    public void setInfo(String sid, String lid) {
        mSid = sid;
        mLid = lid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.EXAM_DATA;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("sid", mSid);
        params.put("lid", mLid);
        return params;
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
            public String video_url, video_title, standard;
            public List<ScoreBean> compose;
            public List<MusicBean> voice;
            public List<RelatedBean> related;

            /**
             * ScoreBean and MusicBean have the same two fields; RelatedBean replaces url with a
             * tvid string.
             */
            public static class ScoreBean {
                public String compose_name, url;
            }

            public static class MusicBean {
                public String compose_name, url;
            }

            public static class RelatedBean {
                public String compose_name, tvid;
            }
        }
    }
}
