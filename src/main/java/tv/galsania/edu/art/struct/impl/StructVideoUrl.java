/*
 * Fetches the playback URLs for an episode, one per clarity type, and optionally for one part,
 * then picks a URL from that list. setParameter chooses the episode, resets the status to Init and
 * zeroes the retry count. getParams sends tvid, plus id when a part id is set, and onGetBean keeps
 * the parsed list in mBean. getDownloadUrl, getUrl and matchUrl then search mBean.list by
 * typename. Static helpers read clarity keys and names from comma-separated raw resources.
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
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.util.ApiUrls;

public class StructVideoUrl extends StructBase {
    /**
     * Counts calls to retry since the last setParameter.
     */
    private int mRetryTimes;
    public String mEpisodeId; // 集ID
    public String mPartId; // 合辑会有它，视频不会有（视频）
    public StructBean mBean;

    /**
     * Resets the status to Init and the retry count to zero, so state from the previous episode is
     * not carried over.
     */
    public void setParameter(String episodeId, String partId) {
        mEpisodeId = episodeId;
        mPartId = partId;
        setStatus(StructBase2.Status.Status_Init);
        mRetryTimes = 0;
    }
    
    /**
     * Numeric variant for a plain video; it clears mPartId, so no id parameter is sent.
     */
    public void setParameter(int episodeId) {
        mEpisodeId = String.valueOf(episodeId);
        mPartId = null;
        setStatus(StructBase2.Status.Status_Init);
        mRetryTimes = 0;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.VIDEO_URL;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("tvid", mEpisodeId);
        // id is added only when a part id was given; the int overload of setParameter always
        // leaves it null.
        if (mPartId != null)
            params.put("id", mPartId);
        return params;
    }

    @Override
    protected void onGetBean(Object o) {
        mBean = (StructBean) o;
    }

    @Override
    protected Class<?> getBeanClass() {
        return StructBean.class;
    }

    /**
     * request() is issued before the counter is bumped, so getRetryTimes reports 1 after the first
     * retry.
     */
    public void retry() {
        request();
        ++mRetryTimes;
    }

    public int getRetryTimes() {
        return mRetryTimes;
    }

    /**
     * 优先获取以下地址（按优先级递降次序）： hd -> shd -> sd -> lw
     * 
     * @return 返回数组：[0]是清晰度标识，[1]是下载地址
     */
    public String[] getDefaultDownloadUrl() {
        return getDownloadUrl(null);
    }

    /**
     * 获取下载地址
     * 
     * @param type 所需视频类型
     * @return 返回数组：[0]是清晰度标识，[1]是下载地址
     */
    public String[] getDownloadUrl(String type) {
        // Example: with the list [sd, lw] and type "shd", the exact match misses, then hd and shd
        // miss, and sd matches, giving ["sd", url]. With the list [fhd] alone, hd, shd and sd all
        // miss, and getUrl("lw") falls back to the first entry, ["fhd", url].
        String[] result = null;
        if (type != null) {
            result = matchUrl(type);
        }
        // Only the last step, lw, falls back to the first list entry, so the chain returns null only
        // when there is no bean or the list is empty.
        if (result == null) {
            result = matchUrl("hd");
            if (result == null) {
                result = matchUrl("shd");
                if (result == null) {
                    result = matchUrl("sd");
                    if (result == null) {
                        result = getUrl("lw");
                        if (result == null) {
                            result = null;
                        }
                    }
                }
            }
        }
        return result;
    }

    // returns the entry of exactly this type, or null if there is none
    private String[] matchUrl(String type) {
        if (mBean != null && mBean.list != null) {
            for (StructBean.UrlBean bean : mBean.list) {
                // Each entry's typename must be non-null, since equals is called on it. When types
                // repeat, the first entry with the wanted type wins.
                if (bean.typename.equals(type))
                    return new String[] {
                            bean.typename, bean.url
                    };
            }
        }
        return null;
    }

    /**
     * 获取某种视频类型的下载地址
     * 
     * @param type 所需的视频类型
     * @return 返回数组：[0]是类型标识，[1]是下载地址
     */
    public String[] getUrl(String type) {
        // Tries an exact match first; otherwise it returns the first list entry whatever its type,
        // so a non-null result need not carry the requested type.
        String[] result = matchUrl(type);
        if (result != null)
            return result;
        if (mBean != null && mBean.list != null) {
            if (mBean.list.size() > 0) {
                StructBean.UrlBean bean = mBean.list.get(0);
                return new String[] {
                        bean.typename, bean.url
                };
            }
        }
        return null;
    }

    /**
     * @return HashMap&lt;清晰度标识，清晰度名称&gt;
     */
    public static HashMap<String, String> getClarityMap(Context context) {
        // Each line of the raw resource is split on commas: the first field becomes the clarity
        // key and the second its display name. Every line needs at least one comma. A repeated key
        // keeps the name from the last line. A read error is printed and the entries read so far
        // are returned.
        HashMap<String, String> clarityMap = new HashMap<String, String>();
        InputStream clarityIn = context.getResources().openRawResource(R.raw.clarity);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(clarityIn, "UTF-8"));
            String s;
            while ((s = in.readLine()) != null) {
                String[] stringArray = s.split(",");
                clarityMap.put(stringArray[0], stringArray[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            clarityIn.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return clarityMap;
    }

    /**
     * Uses the same line format as getClarityMap but reads clarity_download, keeping only each
     * line's first field in file order.
     */
    public static List<String> getClarityDownloadKey(Context context) {
        ArrayList<String> keys = new ArrayList<String>();
        InputStream clarityIn = context.getResources().openRawResource(R.raw.clarity_download);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(clarityIn, "UTF-8"));
            String s;
            while ((s = in.readLine()) != null) {
                keys.add(s.split(",")[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            clarityIn.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return keys;
    }

    /**
     * Returns the second fields of clarity_download in the same order as getClarityDownloadKey, so
     * index i in both lists describes the same line.
     */
    public static List<String> getClarityDownloadValue(Context context) {
        ArrayList<String> keys = new ArrayList<String>();
        InputStream clarityIn = context.getResources().openRawResource(R.raw.clarity_download);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(clarityIn, "UTF-8"));
            String s;
            while ((s = in.readLine()) != null) {
                keys.add(s.split(",")[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            clarityIn.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return keys;
    }

    /**
     * 获取该视频实际存在的清晰度
     * @param context
     * @return List&lt;清晰度&gt;
     */
    public List<String> getClarities(Context context) {
        // Lists the typenames in response order, duplicates included; the list is empty when no
        // bean or list is loaded.
        List<String> clarities = new ArrayList<String>();
        if (mBean != null && mBean.list != null)
            for (StructBean.UrlBean bean : mBean.list)
                clarities.add(bean.typename);
        return clarities;
    }

    /**
     * Holds one UrlBean per clarity type returned for the episode.
     */
    public class StructBean extends BaseBean {
        public List<UrlBean> list;

        public class UrlBean {
            public String typename;
            public String url;
        }
    }
}
