/*
 * Fetches playable video addresses by clarity and picks one. setVideoIds or setVideoId resets the
 * status and retry count, buildParams sends tvid and, when set, id, and the lookup methods search
 * the list held in response. findUrl prefers a requested clarity, then a fixed fallback order,
 * then the first entry. The static loaders read clarity tables from raw resources as
 * comma-separated lines.
 */
package yusi.network.impl;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import yusi.R;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.base.RequestParams;
import yusi.network.bean.BaseBean;

/**
 * 获取视频播放的地址和标清高清超清地址
 */
public class RequsetVideoUrl extends ApiRequest<RequsetVideoUrl.StructBean> {

    public class StructBean extends BaseBean{
        public List<UrlBean> list;

        public class UrlBean {
            public String url;
            public String typename;
        }
    }


    public String tvId;
    public String videoId;
    /**
     * Lookups read this field; when it or its list is null, findUrl returns null and getTypeNames
     * returns an empty list.
     */
    public StructBean response;
    /**
     * Counts retry() calls since the last setVideoIds or setVideoId.
     */
    private int retryCount;

    public void setVideoIds(String tvId, String videoId) {
        this.tvId = tvId;
        this.videoId = videoId;
        setStatus(BaseRequest.Status.Status_Init);
        retryCount = 0;
    }

    /**
     * Sends only tvid, the int turned into a string; videoId is cleared so no id key goes out.
     */
    public void setVideoId(int id) {
        this.tvId = String.valueOf(id);
        this.videoId = null;
        setStatus(BaseRequest.Status.Status_Init);
        retryCount = 0;
    }

    public void retry() {
        load();
        // The count rises only after load() returns.
        retryCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams param = super.buildParams();
        param.put("tvid", tvId);
        if( videoId!=null ){
            param.put("id", videoId);
        }
        return param;
    }

    /**
     * Passing null skips the requested-clarity step: hd, shd, sd and lw are tried in turn, and
     * failing those the first list entry is returned.
     */
    public String[] getDefaultUrl() {
        return findUrl(null);
    }

    // 先按指定清晰度查找，再依次尝试 hd、shd、sd、lw
    public String[] findUrl(String q) {
        String[] p = null;
        if (q != null) {
            p = findExactUrlOfType(q);
        }
        if (p != null) {
            return p;
        }
        p = findExactUrlOfType("hd");
        if (p != null) {
            return p;
        }
        p = findExactUrlOfType("shd");
        if (p != null) {
            return p;
        }
        p = findExactUrlOfType("sd");
        if (p != null) {
            return p;
        }
        p = findExactUrlOfType("lw");
        if (p != null) {
            return p;
        }
        // Example: with entries "lw" and "hd" and q "sd", there is no exact "sd", so "hd" wins
        // before "lw" is tried. This last step can only return the first entry, since q was
        // already tried exactly.
        return findUrlOfType(q);
    }

    private String[] findExactUrlOfType(String q) {
        if (response != null && response.list != null) {
            for (StructBean.UrlBean bean : response.list) {
                if (bean.typename.equals(q)) {
                    // The result pairs the clarity name first and the address second.
                    return new String[]{bean.typename, bean.url};
                }
            }
        }
        return null;
    }

    // 返回 {清晰度, 地址}；找不到指定清晰度时返回列表中的第一项
    public String[] findUrlOfType(String q) {
        String[] p = findExactUrlOfType(q);
        if (p != null) {
            return p;
        }
        if (response != null && response.list != null) {
            // An empty list gives null, not an empty array.
            if (response.list.size() > 0) {
                StructBean.UrlBean bean = response.list.get(0);
                return new String[]{bean.typename, bean.url};
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 加载资源id和清晰度选择的对应关系
     */
    public static HashMap<String, String> loadClarityMap(Context cx) {
        // Each line of the clarity resource is split on commas; the first field becomes the key
        // and the second the value, and a later line with the same key replaces the earlier one.
        InputStream is = cx.getResources().openRawResource(R.raw.clarity);
        HashMap<String, String> infos = new HashMap<>();
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                String[] s = line.split(",");
                infos.put(s[0], s[1]);
            }
        } catch (IOException e) {
            // A read failure is only printed; the entries read so far are still returned.
            e.printStackTrace();
        }
        try {
            // The stream is closed outside the read block, so it is closed even after an
            // IOException while reading.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return infos;
    }

    public static List<String> loadClarityNames(Context cx) {
        // Returns the first column of each line of the download clarity resource, in file order.
        InputStream is = cx.getResources().openRawResource(R.raw.clarity_download);
        List<String> strings = new ArrayList<>();
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                String[] clarity = line.split(",");
                strings.add(clarity[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strings;
    }

    public static List<String> loadClarityValues(Context cx) {
        // Reads the same resource as loadClarityNames but keeps the second column, so index i in
        // both lists comes from the same line.
        InputStream is = cx.getResources().openRawResource(R.raw.clarity_download);
        List<String> strings = new ArrayList<>();
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                String[] clarity = line.split(",");
                strings.add(clarity[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strings;
    }

    public List<String> getTypeNames(Context cx) {
        List<String> strings = new ArrayList<>();
        // The Context is not used; names come from the current response in list order.
        if ( response == null || response.list == null ) {
            return strings;
        }
        for (StructBean.UrlBean bean : response.list) {
            strings.add(bean.typename);
        }
        return strings;
    }


    @Override
    protected String getUrl() {
        return "http://edu.yusi.tv/?urlparam=mobile3/index/video";
    }

}
