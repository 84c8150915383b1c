/* Stand-in for Tencent IM's TIMMessageListener: told of messages that arrive. */
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> messages);
}
