package media.util;

import com.amap.api.location.AMapLocation;

/**
 * One log line for a location fix: success or the error code and text.
 */
public class LocationFormatter {

    public static String format(AMapLocation location) {
        if (location == null) {
            return "no location";
        }
        if (location.getErrorCode() == 0) {
            return "located: " + location.getProvince() + " " + location.getCity() + " " + location.getDistrict()
                    + " (" + location.getLatitude() + ", " + location.getLongitude() + ")";
        }
        return "location failed: " + location.getErrorCode() + " " + location.getErrorInfo();
    }
}
