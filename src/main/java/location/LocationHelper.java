/*
 * Wraps an AMap location client that reports to a LocationListener. startLocation builds a fresh
 * client and replays the last cached location at once, or calls onFinish when no cached fix has a
 * city. It then starts repeating hourly updates that flow through locationListener. The cached
 * city, held in cityName, decides whether later failures are reported: once a cached city was
 * given, failed updates stay silent. stopLocation ends updates and releases the client.
 */
package location;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import yusi.app.AppApplication;
import yusi.listener.LocationListener;
import yusi.live.session.UserSession;
import media.util.LocationFormatter;

/**
 * LocationHelper is the helper class for start getting location.
 */

public class LocationHelper {
    public static class Label {
        public String text;

        public Label(String text) {
            this.text = text;
        }
    }

    /**
     * Set by startLocation before the client starts; the AMap listener calls it directly.
     */
    private LocationListener callback;

    private AMapLocationClient client = null;
    private static String TAG = "LocationHelper";

    private String cityName;

    /**
     * Each call makes a new client with the options below and the shared listener; it runs before
     * callback is assigned.
     */
    private void initClient() {
        client = new AMapLocationClient(AppApplication.getInstance());
        //设置定位参数
        client.setLocationOption(createLocationOption());
        //设置定位监听
        client.setLocationListener(locationListener);
    }

    /**
     *启动定位 先获取缓存的数据 再返回真实的数据
     */
    public void startLocation(LocationListener listener) {
        Log.i(TAG, "LocationHelper startLocation");
        initClient();

        this.callback = listener;
        // The cached fix is handed over only when it carries a city, with its own error code
        // passed along unchanged.
        AMapLocation aMapLocation = client.getLastKnownLocation();
        if(aMapLocation != null && aMapLocation.getCity() != null){
            cityName = aMapLocation.getCity();
            this.callback.onLocation(aMapLocation.getErrorCode(), aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCity());
        }else {
            this.callback.onFinish();
        }
        // Started after the cached report, so the caller hears the cached value or onFinish before
        // any live update.
        client.startLocation();
    }


    /**
     * High accuracy with GPS first, address lookup on so getCity is filled, a 30000 ms network
     * timeout, and repeated rather than one-shot fixes every 3600000 ms, which is one hour.
     */
    private AMapLocationClientOption createLocationOption(){
        AMapLocationClientOption option = new AMapLocationClientOption();
        //高精度
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(true);
        option.setHttpTimeOut(30000);
        //间隔1小时定位一次
        option.setInterval(1000 * 60 * 60);
        option.setNeedAddress(true);
        //是否单次定位
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // setLocationProtocol is static, so it applies process-wide rather than to this option
        // object alone.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);

        return option;
    }

    /**
     * Does nothing when no client exists; nulling the field makes a repeat call a no-op.
     */
    public void stopLocation() {
        if(client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                String result = LocationFormatter.format(location);
                Log.i(TAG, "----" + result);
                // Error code 0 marks a successful fix; only then is the city saved to the user
                // session.
                if (location.getErrorCode() == 0) {
                    callback.onLocation(location.getErrorCode(), location.getLatitude(),
                            location.getLongitude(), location.getCity());
                    UserSession.getInstance().setCity(location.getCity());
                }else {
                    // Failures reach the caller only when no cached city was reported, with the
                    // real error code, the coordinates and a failure label in place of the city.
                    if(TextUtils.isEmpty(cityName)){
                        callback.onLocation(location.getErrorCode(), location.getLatitude(),
                                location.getLongitude(), "定位失败");
                    }
                }
            }else {
                if(TextUtils.isEmpty(cityName)){
                    // Here location is null, so the failure carries no error code or place.
                    callback.onLocation(-1, 0, 0, "定位失败");
                }
            }
        }
    };
}
