/* Stand-in for Tencent IM's TIMGroupManager: makes groups, which are in-memory conversations. */
package com.tencent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In this stub the group lives only in process memory, while Tencent IM creates it on its server.
 */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    private final Map<String, List<String>> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void createGroup(String type, List<String> members, String name, String groupId, TIMValueCallBack<String> callback) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        if (groups.containsKey(groupId)) {
            callback.onError(10025, "group id has been used");
            return;
        }
        groups.put(groupId, members);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        callback.onSuccess(groupId);
    }
}
