/*
 * Holds the play addresses of one episode, one per clarity, and answers questions about them. The
 * episode and part ids go with the session id into getRequestUrl, and the reply's list of
 * typename/url pairs is stored in mBean. getClarities lists the clarity names in reply order, and
 * getUrl picks an address for a wanted clarity. The static getClarityMap reads a name mapping from
 * a raw resource without needing any request.
 */
package tv.galsania.edu.art.struct.impl;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.struct.base.StructBase.BaseBean;
import tv.galsania.edu.art.struct.base.RequestStatus;
import tv.galsania.edu.art.struct.base.StructBase;

/**
 * 清晰度和视频地址
 * <p/>
 */
public class StructUrl extends StructBase {

    public String mEpisodeId;// 单集tv_id
    public String mPartId;// 所在课件的tv_id
    public StructBean mBean;// 响应对象

    public StructUrl() {
    }

    public StructUrl(String episodeId, String partId) {
        this.mEpisodeId = episodeId;
        this.mPartId = partId;
    }

    /**
     * Reuses the object for another episode; putting the status back to Status_Init means the
     * status no longer describes the request made for the previous ids.
     */
    public void setParameter(String episodeId, String partId) {
        this.mEpisodeId = episodeId;
        this.mPartId = partId;
        setStatus(RequestStatus.Status_Init);
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.getVideoUrl(mEpisodeId, mPartId, getSessionId());
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    @Override
    protected void onGetBean(BaseBean bean) {
        mBean = (StructBean) bean;
    }

    /**
     * 清晰度列表
     */
    public List<String> getClarities(Context context) {
        // The context argument is not read. With no reply or a null list the result is an empty
        // list, not null.
        List<String> clarities = new ArrayList<>();
        if (mBean != null && mBean.list != null) {
            for (StructBean.UrlBean urlBean : mBean.list) {
                clarities.add(urlBean.typename);
            }
        }
        return clarities;
    }

    /**
     * 获取指定清晰度和对应的播放地址，找不到时返回第一个
     */
    public String[] getUrl(String clarity) {
        // Returns a two-element array of clarity name and url, trying an exact match on typename
        // first. For a list [HD→u1, SD→u2], getUrl("SD") gives [SD, u2] and getUrl("4K") falls
        // back to [HD, u1].
        if (mBean != null && mBean.list != null) {
            for (StructBean.UrlBean urlBean : mBean.list) {
                if (urlBean.typename.equals(clarity)) {
                    return new String[]{urlBean.typename, urlBean.url};
                }
            }
            if (mBean.list.size() > 0) {
                StructBean.UrlBean urlBean = mBean.list.get(0);
                return new String[]{urlBean.typename, urlBean.url};
            }
        }
        // Null comes back only when there is no reply, the list is null, or the list is empty.
        return null;
    }

    /**
     * 从raw资源读取清晰度名称映射（每行以逗号分隔）
     */
    public static HashMap<String, String> getClarityMap(Context context) {
        HashMap<String, String> clarityMap = new HashMap<>();
        InputStream inputStream = context.getResources().openRawResource(R.raw.clarity);
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String str;
            while ((str = br.readLine()) != null) {
                // Each line is split on commas: the first field is the key and the second the
                // value. Extra fields are dropped, and a repeated key keeps the value from its
                // later line.
                String[] array = str.split(",");
                clarityMap.put(array[0], array[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stream is closed in a separate step so that it is closed whether or not reading
        // failed.
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return clarityMap;
    }

    public class StructBean extends BaseBean {
        public List<UrlBean> list;

        public class UrlBean {
            public String typename;
            public String url;
        }
    }
}
