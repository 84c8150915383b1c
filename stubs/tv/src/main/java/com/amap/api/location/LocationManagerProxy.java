/*
 * Stand-in for the old (1.x) AMap location SDK's LocationManagerProxy, which no registry serves. As
 * the phone app's AMap stand-in does, the device's place is the system property amap.location,
 * "LATITUDE,LONGITUDE,PROVINCE,CITY[,DISTRICT]" (./run -Damap.location=...): without it, or
 * without a location permission, each request reports a failure (error 13, resp. 12), as a device
 * with no location source does. Fixes are delivered on the main thread; minTime -1 asks for one
 * fix, another minTime for a fix that often until the updates are removed.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean gpsEnable = true;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void requestLocationData(String provider, final long minTime, float minDistance, AMapLocationListener listener) {
        this.listener = listener;
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (LocationManagerProxy.this.listener == null) {
                    return;
                }
                LocationManagerProxy.this.listener.onLocationChanged(locate());
                if (minTime > 0) {
                    handler.postDelayed(this, minTime);
                }
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private AMapLocation locate() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(gpsEnable ? "gps" : "lbs", 12, "缺少定位权限");
        }
        String[] parts = System.getProperty("amap.location", "").split(",");
        AMapLocation fix = new AMapLocation(gpsEnable ? "gps" : "lbs", 0, "success");
        try {
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
            fix.setPlace(parts[2].trim(), parts[3].trim());
        } catch (RuntimeException e) {
            fix = new AMapLocation("lbs", 13, "网络定位失败，请检查设备是否插入sim卡，是否开启移动网络或开启了wifi模块");
        }
        return fix;
    }
}
