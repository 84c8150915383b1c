package media.util;

/**
 * Keeps the signed-in user's name, access token, nickname, id and phone in static fields. The
 * values last for the life of the process and every caller sees the same ones. Nothing here saves
 * them to storage or synchronizes access to them.
 */
public class SessionStore {

    /**
     * Every field stays null until its setter runs, so callers have to handle null.
     */
    private static String userName = null;

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        SessionStore.userName = userName;
    }

    private static String accessToken = null;

    public static String getAccessToken() {
        return SessionStore.accessToken;
    }

    public static void setAccessToken(String accessToken) {
        SessionStore.accessToken = accessToken;
    }

    private static String nickname = null;

    public static String getNickname() {
        return SessionStore.nickname;
    }

    public static void setNickname(String nickname) {
        SessionStore.nickname = nickname;
    }

    private static String userId = null;

    public static String getUserId() {
        return SessionStore.userId;
    }

    public static void setUserId(String userId) {
        SessionStore.userId = userId;
    }

    private static String phone = null;

    public static String getPhone() {
        return SessionStore.phone;
    }

    public static void setPhone(String phone) {
        SessionStore.phone = phone;
    }
}
