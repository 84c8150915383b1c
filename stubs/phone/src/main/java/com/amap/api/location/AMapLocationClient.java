/*
 * Stand-in for the AMap location SDK's client. A location is the device's: this host has none of
 * its own, so a fix is the place the system property amap.location gives, as
 * "LATITUDE,LONGITUDE,PROVINCE,CITY[,DISTRICT]" (./run -Damap.location=...). Without it, or
 * without a location permission, each start reports a failure, as a device with no location source
 * does (error 13, resp. 12). Fixes are delivered on the main thread; the client's last good one is
 * its last known location.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocation lastKnown;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void startLocation() {
        handler.post(() -> {
            AMapLocation fix = locate();
            if (fix.getErrorCode() == 0) {
                lastKnown = fix;
            }
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AMapLocation fix = new AMapLocation("lbs");
            fix.setErrorCode(12);
            fix.setErrorInfo("缺少定位权限");
            return fix;
        }
        AMapLocation fix = fix(System.getProperty("amap.location", ""));
        if (!option.isNeedAddress()) {
            fix.setProvince(null);
            fix.setCity(null);
            fix.setDistrict(null);
        }
        return fix;
    }

    /** The fix a place "LATITUDE,LONGITUDE,PROVINCE,CITY[,DISTRICT]" gives, or error 13 when it gives none. */
    private static AMapLocation fix(String place) {
        String[] parts = place.split(",");
        AMapLocation fix = new AMapLocation("lbs");
        try {
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
            fix.setProvince(parts[2].trim());
            fix.setCity(parts[3].trim());
            fix.setDistrict(parts.length > 4 ? parts[4].trim() : "");
        } catch (RuntimeException e) {
            fix = new AMapLocation("lbs");
            fix.setErrorCode(13);
            fix.setErrorInfo("网络定位失败，请检查设备是否插入sim卡，是否开启移动网络或开启了wifi模块");
        }
        return fix;
    }
}
