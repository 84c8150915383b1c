/*
 * Collects device identifiers once and renders them as a hand-built JSON string: telephony device
 * id, Wi-Fi MAC, network operator, package name, OS release, model and screen size. A single
 * instance is built lazily from the first Context passed to getInstance and cached statically.
 * Lookups that need a permission check it first and return an empty string or NO_DEVICE_ID instead
 * of throwing.
 */
package com.h.oauth;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class DeviceInfo {// Singleton

    /**
     * getDeviceId2 returns this when the id cannot be read, and the constructor compares against
     * it to substitute the MAC address.
     */
    public static final String NO_DEVICE_ID = "000000000000000";
    
    private Context context;
    
    private String sdkKeyPrefix = "01";
    private String sdkKeySuffix = "023000";
    
    private String deviceId;
    private int platformCode;
    private String screenSize;
    private String osVersion;
    private String model;
    
    private String macAddress;
    private String networkOperator;
    private String packageName;
    
    private String version = "2.0";
    
    private static final String SEPARATOR = "x";
    
    private static DeviceInfo instance;

    public static final DeviceInfo getInstance(Context context) {
        // Only the first call's context is used. Later calls return the cached instance and ignore
        // their argument.
        if (instance == null) instance = new DeviceInfo(context);
        return instance;
    }
    
    /**
     * Every value is gathered eagerly here, so permissions granted later are not reflected for the
     * life of this instance.
     */
    private DeviceInfo(Context context) {
        this.context = context;
        
        deviceId = getDeviceId2();
        platformCode = 9600201;
        screenSize = getScreenSize(this.context);
        osVersion = "android_" + Build.VERSION.RELEASE;
        model = Build.MODEL;
        macAddress = getMacAddress2();
        networkOperator = getNetworkOperator2();
        packageName = getPackageName();
        
        // 如果设备号码为空的情况下拿mac地址作为设备号
        if(NO_DEVICE_ID.equals(deviceId)) {
        	deviceId = macAddress;
        }
    }
    
    public String getMacAddress2() {
        String ret = "";
        // Without ACCESS_WIFI_STATE the Wi-Fi service is never queried.
        if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(permission.ACCESS_WIFI_STATE)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ret = wifiInfo.getMacAddress();
        }
        return ret != null ? ret : "";
    }
    
    public String getNetworkOperator2() {
        String ret = "";
        // READ_PHONE_STATE gates the telephony query. Without it the operator field in toJson is
        // empty.
        if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = telephonyManager.getNetworkOperator();
        }
        return ret != null ? ret : "";
    }
    
    public String getPackageName() {
        String ret = context.getPackageName();
        return ret != null ? ret : "";
    }
    
    public String getDeviceId2() {
        String ret = null;
        if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = telephonyManager.getDeviceId();
        }
        return ret != null ? ret : NO_DEVICE_ID;
    }
    
    public static String getScreenSize(Context context) {
        Configuration config = context.getResources().getConfiguration();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        StringBuilder sb = new StringBuilder();
        // The size is always written with the portrait order of sides. For example, a 1920-wide,
        // 1080-high landscape display gives heightPixels first, 1080x1920, the same string a
        // 1080x1920 portrait display produces.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            sb.append(Integer.toString(metrics.heightPixels));
            sb.append(SEPARATOR);
            sb.append(Integer.toString(metrics.widthPixels));
        } else {
            sb.append(Integer.toString(metrics.widthPixels));
            sb.append(SEPARATOR);
            sb.append(Integer.toString(metrics.heightPixels));
        }
        return sb.toString();
    }
    
    /**
     * Values are appended raw, without escaping. from is a bare number and every other value is a
     * quoted string. sdkkey is the two parts joined, giving 01023000. other joins operator and
     * package name with a comma inside one string, for example 12345,com.example.app.
     */
    public String toJson() {
        StringBuilder jsonString = new StringBuilder("{");
        jsonString.append("\"model\":\"");
        jsonString.append(model);
        jsonString.append("\",\"uniqid\":\"");
        jsonString.append(deviceId);
        jsonString.append("\",\"os\":\"");
        jsonString.append(osVersion);
        jsonString.append("\",\"screen\":\"");
        jsonString.append(screenSize);
        jsonString.append("\",\"from\":");
        jsonString.append(platformCode);
        jsonString.append(",\"sdkkey\":\"");
        jsonString.append(sdkKeyPrefix);
        jsonString.append(sdkKeySuffix);
        jsonString.append("\",\"mac\":\"");
        jsonString.append(macAddress);
        jsonString.append("\",\"other\":\"");
        jsonString.append(networkOperator);
        jsonString.append(",");
        jsonString.append(packageName);
        jsonString.append("\",\"version\":\"");
        jsonString.append(version);
        jsonString.append("\"}");
        return jsonString.toString();
    }
}
