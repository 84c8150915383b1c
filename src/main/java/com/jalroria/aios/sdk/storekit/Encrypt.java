package com.jalroria.aios.sdk.storekit;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * @category 加密工具类
 * @detail 加密工具提供,定制验签器，使用定制验签，生成/校验签名 <br/>
 *         数据签名(使用hmacsha256),使用待加签数据集，使用秘钥，集加签为同一输出 <br/>
 *         校验签名(使用hmacsha256),使用待加签数据集，使用秘钥，集加签为同一输出与另一个签名校验结果 <br/>
 */
public class Encrypt {
    /**
     * 字节数组格式化输出
     * 
     * @param bsrc
     * @return 格式化后的字符串
     */
    public static String formatBytes(byte[] bsrc) {
        StringBuilder bstr = new StringBuilder();
        for (int i = 0; i != bsrc.length; i++) {
            bstr.append(String.format("", bsrc[i]));
        }
        return bstr.toString();
    }

    /**
     * 字符串运算md5
     * 
     * @param str
     *            源字符串
     * @return md5 字符串
     */
    public static String md5(String str) {
        String output = null;
        try {
            output = formatBytes(md5(str.getBytes("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 字节数组计算md5
     * 
     * @param bytes
     *            源字节数组
     * @return md5字节数组
     */
    public static byte[] md5(byte[] bytes) {
        byte[] output = null;
        try {
            MessageDigest md5Gen = MessageDigest.getInstance("");
            md5Gen.update(bytes);
            output = md5Gen.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * 字符串运算sha256
     * 
     * @param str
     *            原字符串
     * @return 输出字符串
     */
    public static String sha256(String str) {
        String output = null;
        try {
            output = formatBytes(sha256(str.getBytes("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 字编数组运算sha256
     * 
     * @param bytes
     *            源字节数组
     * @return 输出字节数组
     */
    public static byte[] sha256(byte[] bytes) {
        byte[] output = null;
        try {
            MessageDigest md5Gen = MessageDigest.getInstance("");
            md5Gen.update(bytes);
            output = md5Gen.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 数据签名(使用hmacsha256)，数据集按键排序后拼接为 key=value& 形式再加签
     * 
     * @param list
     *            待加签数据集
     * @param key
     *            秘钥
     * @return 签名字符串，失败时为 null
     */
    public static String signature(List<Map.Entry<String, Object>> list, String key) {
        Collections.sort(list, new EntryComparator());
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Object> entry : list) {
            try {
                content.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8")).append("&");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String output = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"), "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(keySpec);
            output = formatBytes(mac.doFinal(content.toString().getBytes("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 定制验签器
     * 
     * @param key
     *            秘钥
     * @return 验签器
     */
    public static SignatureUtil sigutls(String key) {
        return new SignatureUtil(key);
    }

    /**
     * 校验签名(使用hmacsha256)
     * 
     * @param list
     *            待加签数据集
     * @param key
     *            秘钥
     * @param signvalue
     *            待校验的签名
     * @return 签名是否一致
     */
    public static boolean verify(List<Map.Entry<String, Object>> list, String key, String signvalue) {
        return signature(list, key).equals(signvalue);
    }

    public static class EntryComparator implements Comparator<Map.Entry<String, Object>> {
        protected EntryComparator() {

        }

        @Override
        public int compare(Map.Entry<String, Object> first, Map.Entry<String, Object> second) {
            return first.getKey().compareTo(second.getKey());
        }
    }

    /**
     * SignatureUtil tf polymerization signature
     *
     */
    public static class SignatureUtil {
        public List<AbstractMap.Entry<String, Object>> tuples = new LinkedList<AbstractMap.Entry<String, Object>>();

        public String theKey;

        public SignatureUtil(String key) {
            theKey = key;
        }

        public SignatureUtil append(String key, Object value) {
            if (value != null) tuples.add(new AbstractMap.SimpleEntry<String, Object>(key, value));
            return this;
        }

        public String signature() {
            return Encrypt.signature(tuples, theKey);
        }

        public boolean verify(String signvalue) {
            return Encrypt.verify(tuples, theKey, signvalue);
        }
    }
}
