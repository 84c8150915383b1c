/* Stand-in for Tencent IM's TIMMessageStatus. */
package com.tencent;

public enum TIMMessageStatus {
    Invalid, Sending, SendSucc, SendFail, HasDeleted
}
