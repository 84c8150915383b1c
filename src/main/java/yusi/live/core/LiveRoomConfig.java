package yusi.live.core;

/**
 * The live room the user is about to enter: its room, course and session, and the IM ids of the
 * host and of the user. Screens fill it in just before they open LiveActivity.
 */
public class LiveRoomConfig {
    private static int roomId;
    private static int crid;
    private static int csid;
    private static String hostTencentId;
    private static String imId;
    private static String userId;

    public static void setRoomId(int id) {
        roomId = id;
    }

    public static int getRoomId() {
        return roomId;
    }

    public static void setCrid(int id) {
        crid = id;
    }

    public static void setCrId(int id) {
        crid = id;
    }

    public static int getCrid() {
        return crid;
    }

    public static void setCsid(int id) {
        csid = id;
    }

    public static void setCsId(int id) {
        csid = id;
    }

    public static int getCsid() {
        return csid;
    }

    public static void setHostTencentId(String id) {
        hostTencentId = id;
    }

    public static void setTencentId(String id) {
        hostTencentId = id;
    }

    public static void setTencentTid(String id) {
        hostTencentId = id;
    }

    public static String getHostTencentId() {
        return hostTencentId;
    }

    public static void setImId(String id) {
        imId = id;
    }

    public static String getImId() {
        return imId;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }
}
