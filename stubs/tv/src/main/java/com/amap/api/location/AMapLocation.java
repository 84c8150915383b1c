/*
 * Stand-in for the old (1.x) AMap location SDK (see LocationManagerProxy): a fix with its address,
 * and its error (code 0 is success).
 */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private final AMapLocException exception;
    private String province;
    private String city;

    AMapLocation(String provider, int errorCode, String errorMessage) {
        super(provider);
        exception = new AMapLocException(errorCode, errorMessage);
    }

    void setPlace(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
