/*
 * Callback for a located position or error code, then completion.
 */
package yusi.listener;

public interface LocationListener {
    public void onLocation(int errorcode, double lon, double lat, String address);
    public void onFinish();
}
