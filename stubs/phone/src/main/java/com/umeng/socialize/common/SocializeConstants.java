/* Stand-in for Umeng social's SocializeConstants: the app key the share SDK reports with. */
package com.umeng.socialize.common;

public class SocializeConstants {
    public static String APPKEY;
}
