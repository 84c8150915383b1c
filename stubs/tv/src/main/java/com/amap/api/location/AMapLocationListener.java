/*
 * Stand-in for the old (1.x) AMap location SDK (see LocationManagerProxy): a system location
 * listener that also takes AMap's fixes.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
