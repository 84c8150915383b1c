/*
 * Stand-in for the AMap location SDK (see AMapLocationClient): the listener of location fixes.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
