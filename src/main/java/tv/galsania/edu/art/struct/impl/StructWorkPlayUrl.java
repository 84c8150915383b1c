/*
 * Requests the play URLs for a work episode and chooses one by clarity. setInfo resets the struct
 * and stores the episode id and source. For one particular source value, getParams also sends
 * parameters p1 to p5, built from the source video id, an ip value, the ep value and the current
 * time, where p5 is a SHA-1 hex digest. onGetBean keeps the parsed URL list in mBean, and
 * getDefaultDownloadUrl and getUrl search it by typename.
 */
package tv.galsania.edu.art.struct.impl;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.RequestParams;
import tv.galsania.edu.art.util.ApiUrls;

public class StructWorkPlayUrl extends StructBase {
    private int mTvid;
    /** 来源，soho下会有且只有soho，youku下会有且只有youku，其他平台大多没有 */
    private String mComeFrom;
    private String mSrcVid;
    private long mIp;
    private String mEp;
    public StructBean mBean;

    /***
     * 设置参数
     * @param tvid 课程集ID
     * @param comeFrom 来源，soho下会有且只有soho，youku下会有且只有youku，其他平台大多没有
     */
    public void setInfo(int tvid, String comeFrom) {
        // reset() runs first. The fields not passed to this overload (source vid, ip and ep) keep
        // whatever values were set earlier.
        reset();
        mTvid = tvid;
        mComeFrom = comeFrom;
    }

    /***
     * 设置参数
     * @param tvid 课程集ID
     * @param src_vid 本集对应youku的vid，即youkuUrl中vid后边的值 / 视频地址
     * @param ip 用户ip
     */
    public void setInfo(int tvid, String comeFrom, String src_vid, long ip, String ep) {
        // Sets every field the signed branch of getParams reads.
        reset();
        mTvid = tvid;
        mComeFrom = comeFrom;
        mSrcVid = src_vid;
        mIp = ip;
        mEp = ep;
    }

    @Override
    protected String getRequestUrl() {
        return ApiUrls.WORK_PLAY_URL;
    }

    @Override
    protected RequestParams getParams() {
        RequestParams params = super.getParams();
        params.put("tvid", mTvid);
        // mComeFrom must be non-null, since equals is called on it.
        params.put("comefrom", mComeFrom);
        if (mComeFrom.equals("youku")) {
            long millis = System.currentTimeMillis();
            // The digest input is the upper-cased source vid, a fixed string, the millisecond
            // time, "__" and then the lower-cased vid. The same millis value is sent as p4.
            String p5 = getSha1(mSrcVid.toUpperCase() + "__SIGN_SALT_PLACEHOLDER__" + millis + "__"
                    + mSrcVid.toLowerCase());
            params.put("p1", mSrcVid);
            params.put("p2", mIp);
            // This URLEncoder.encode overload uses the platform default charset.
            params.put("p3", URLEncoder.encode(mEp));
            params.put("p4", String.valueOf(millis));
            params.put("p5", URLEncoder.encode(p5));
        }
        return params;
    }

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Turns each byte into two lowercase hex characters, high nibble first. The & 0x0f mask strips
     * the sign extension of negative bytes; for example, byte -93 (0xA3) gives 'a' and then '3'.
     * SHA-1's 20 bytes become 40 characters.
     */
    private static String getFormattedText(byte[] bytes) {
        int len = bytes.length;
        StringBuilder buf = new StringBuilder(len * 2);
        // 把密文转换成十六进制的字符串形式
        for (int j = 0; j < len; j++) {
            buf.append(HEX_DIGITS[(bytes[j] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }

    private String getSha1(String string) {
        String encodedString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently under different charsets.
            byte[] bytes = string.getBytes();
            md.update(bytes);
            encodedString = getFormattedText(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returns null when SHA-1 is unavailable, after printing the stack trace.
        return encodedString;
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
     * 优先获取以下地址（按优先级递降次序）： shd -> hd -> sd -> lw
     * 
     * @return 返回数组：[0]是清晰度标识，[1]是下载地址
     */
    public String[] getDefaultDownloadUrl() {
        // Unlike StructVideoUrl, shd is tried before hd here, and the first-entry fallback is
        // reached only after lw also misses. For example, the list [hd, shd] gives ["shd", url],
        // and [fhd] alone gives ["fhd", url].
        String[] result = null;
        result = getUrl("shd");
        if (result == null) {
            result = getUrl("hd");
            if (result == null) {
                result = getUrl("sd");
                if (result == null) {
                    result = getUrl("lw");
                    if (result == null && mBean != null && mBean.list != null && mBean.list.size() > 0) {
                        StructBean.UrlBean bean = mBean.list.get(0);
                        result = new String[] {
                                bean.typename, bean.url
                        };
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取某种视频类型的下载地址
     * 
     * @param type 所需的视频类型
     * @return 返回数组：[0]是类型标识，[1]是下载地址
     */
    public String[] getUrl(String type) {
        // Exact match only, and the first match wins. Returns null when there is no bean, no list,
        // or no entry with that typename.
        if (mBean != null && mBean.list != null) {
            for (StructBean.UrlBean bean : mBean.list) {
                if (bean.typename.equals(type))
                    return new String[] {
                            bean.typename, bean.url
                    };
            }
        }
        return null;
    }

    public class StructBean extends BaseBean {
        public List<UrlBean> list;

        public class UrlBean {
            public String typename;
            public String url;
        }
    }
}
