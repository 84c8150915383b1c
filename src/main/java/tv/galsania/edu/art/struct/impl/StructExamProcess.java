/*
 * Queries progress for one sid, lid and eid triple at ApiUrls.EXAM_PROCESS and keeps the parsed
 * DataBean inside mBean. setInfo supplies the ids that getParams sends, so it must run before the
 * request. The class also publishes a set of stage codes for callers.
 */
package tv.galsania.edu.art.struct.impl;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructExamProcess extends StructBase {
    /**
     * Consecutive int codes from 0 to 5, one per named stage, public so other classes can compare
     * against them.
     */
    public static final int EP_UNSTART = 0;
    public static final int EP_UNFINISH = 1;
    public static final int EP_FIRST_WAIT = 2;
    public static final int EP_FIRST_PASS = 3;
    public static final int EP_FIRST_UNPASS = 4;
    public static final int EP_FINAL_PASS = 5;

    private String mSid, mLid, mEid;
    public StructBean mBean;

    public void setInfo(String sid, String lid, String eid) {
        mSid = sid;
        mLid = lid;
        mEid = eid;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.EXAM_PROCESS;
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
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(Object obj) {
        mBean = (StructBean) obj;
    }

    public static class StructBean extends BaseBean {
        public DataBean datas;

        public static class DataBean {
            public String tnum, truename;
            /**
             * sub_video and look_info arrive as booleans, while trial, check_score and
             * check_express are plain ints.
             */
            public boolean sub_video, look_info;
            public int trial, check_score, check_express;
        }
    }
}
