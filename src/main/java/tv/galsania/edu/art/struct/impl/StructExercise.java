/*
 * Loads the exercise questions for one tvid and vid pair from ApiUrls.EXERCISE into mBean.
 * setParams stores the pair and then calls reset(), so the base class is back in its reset state
 * before the next request uses the new ids. The class and its beans are marked Serializable.
 */
package tv.galsania.edu.art.struct.impl;

import java.io.Serializable;
import java.util.List;

import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.util.ApiUrls;

public class StructExercise extends StructBase implements Serializable {
    public StructBean mBean;
    public String mTvid, mVid;

    public void setParams(String tvid, String vid) {
        mTvid = tvid;
        mVid = vid;
        reset();
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.EXERCISE;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("tvid", mTvid);
        params.put("vid", mVid);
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

    public static class StructBean extends BaseBean implements Serializable {
        public List<ItemBean> list;

        public static class ItemBean implements Serializable {
            public String question, id, tvid;
            /**
             * Each question carries its choices and its correct answers as lists of strings.
             */
            public List<String> answer, right_answer;
            public String time;
        }
    }
}
