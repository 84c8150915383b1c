/*
 * Fetches the playable URLs of one video, one per clarity type name, and chooses among them.
 * setIds or setTvid pick the video and reset both the status and the reload counter. load or
 * reload send the request, and the select and find methods read the loaded list through getData.
 * Three static helpers read comma-separated clarity pairs from raw text resources.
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

public class RequestVideoUrl extends
        ApiRequest<RequestVideoUrl.StructBean> {

    public String tvid;
    public String id;

    /**
     * Counts reload calls since the last setIds or setTvid; both set it back to 0.
     */
    private int reloadCount;

    public void setIds(String tvid, String id) {
        this.tvid = tvid;
        this.id = id;
        // The base status goes back to Status_Init along with the counter, so the new ids start
        // from the initial request state.
        setStatus(BaseRequest.Status.Status_Init);
        reloadCount = 0;
    }

    public void setTvid(int tvid) {
        this.tvid = String.valueOf(tvid);
        // Clears id so that buildParams sends only tvid.
        this.id = null;
        setStatus(BaseRequest.Status.Status_Init);
        reloadCount = 0;
    }

    /**
     * The counter is incremented after load() is called, so getReloadCount returns 1 after the
     * first reload.
     */
    public void reload() {
        load();
        reloadCount++;
    }

    public int getReloadCount() {
        return reloadCount;
    }

    @Override
    protected String getUrl() {
        return "http://api.service.example/?urlparam=mobile3/index/video";
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("tvid", tvid);
        if (id != null) {
            params.put("id", id);
        }
        return params;
    }

    /**
     * Runs the selectUrls fallback chain with no preferred type, so hd is tried first.
     */
    public String[] selectDefaultUrls() {
        return selectUrls(null);
    }

    // tries the given clarity first, then falls back through hd, shd, sd and lw
    public String[] selectUrls(String typename) {
        // Each step runs only while nothing has matched yet. With a list of sd and lw entries and
        // typename "hd", both hd and shd miss and the sd pair is returned. Only the last step,
        // through findUrls, falls back to the first entry when no name matches. Null comes back
        // only when nothing is loaded or the list is empty.
        String[] urls;
        if (typename != null) {
            urls = matchUrls(typename);
        } else {
            urls = null;
        }
        if (urls == null)
            urls = matchUrls("hd");

        if (urls == null)
            urls = matchUrls("shd");

        if (urls == null)
            urls = matchUrls("sd");
        if (urls == null)
            urls = findUrls("lw");

        return urls;
    }

    // returns the entry matching typename, or the first entry if none matches
    public String[] findUrls(String typename) {
        // Both lookups return a two-element array of typename and url. A null data object or list
        // is passed through as null.
        String[] urls = matchUrls(typename);
        if (urls != null || getData() == null || getData().list == null) {
            return urls;
        }
        if (getData().list.size() > 0) {
            StructBean.UrlBean bean = getData().list.get(0);
            return new String[]{bean.typename, bean.url};
        } else {
            return null;
        }
    }

    // returns the entry matching typename exactly, or null if none matches
    private String[] matchUrls(String typename) {
        if (getData() == null || getData().list == null) {
            return null;
        }
        for (StructBean.UrlBean bean : getData().list) {
            // bean.typename is dereferenced, so every entry must carry a type name. When names
            // repeat, the first entry in list order wins.
            if (bean.typename.equals(typename)) {
                return new String[]{bean.typename, bean.url};
            }
        }
        return null;
    }

    /**
     * Each line of the clarity resource must hold at least a key and a label separated by a comma.
     * Text after a second comma is ignored, and a repeated key keeps the later label. An
     * IOException is printed and the pairs read so far are returned. The stream close is attempted
     * whether or not an IOException occurred.
     */
    public static HashMap<String, String> loadClarityMap(Context c) {
        HashMap<String, String> map = new HashMap<>();
        InputStream inputStream = c.getResources().openRawResource(R.raw.clarity);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String str = null;
            while ((str = in.readLine()) != null) {
                String[] kv = str.split(",");
                map.put(kv[0], kv[1]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Reads the same kind of comma-separated lines from the clarity_download resource and keeps
     * the first column in file order, duplicates included.
     */
    public static List<String> loadClarityKeys(Context c) {
        List<String> keys = new ArrayList<>();
        InputStream inputStream = c.getResources().openRawResource(R.raw.clarity_download);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String str = null;
            while ((str = in.readLine()) != null) {
                String[] kv = str.split(",");
                String key = kv[0];
                keys.add(key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return keys;
    }

    /**
     * Reads clarity_download again and keeps the second column, so its entries line up by position
     * with loadClarityKeys.
     */
    public static List<String> loadClarityLabels(Context c) {
        List<String> labels = new ArrayList<>();
        InputStream inputStream = c.getResources().openRawResource(R.raw.clarity_download);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String str = null;
            while ((str = in.readLine()) != null) {
                String[] kv = str.split(",");
                String value = kv[1];
                labels.add(value);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return labels;
    }

    /**
     * Names are taken from the loaded list in its order. Before any data arrives, an empty list is
     * returned.
     */
    public List<String> getTypeNames(Context c) {
        List<String> names = new ArrayList<>();
        if (getData() == null || getData().list == null) {
            return names;
        }
        for (StructBean.UrlBean bean : getData().list) {
            names.add(bean.typename);
        }
        return names;
    }

    public class StructBean extends BaseBean {
        public List<UrlBean> list;

        public class UrlBean {
            public String typename;
            public String url;
        }
    }
}
