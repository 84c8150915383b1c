package yusi.live.sdk;

import com.tencent.TIMManager;

/**
 * The live rooms' SDK: its IM side must be signed in before a room can be entered.
 */
public class LiveSdk {
    private static final LiveSdk instance = new LiveSdk();

    private int appId;

    public static LiveSdk getInstance() {
        return instance;
    }

    public void init(int appId) {
        this.appId = appId;
    }

    /**
     * The IM user signed in, or null.
     */
    public String getCurrentUser() {
        return TIMManager.getInstance().getLoginUser();
    }
}
