/* Stand-in for Tencent IM's TIMCallBack: the result of a call without a value. */
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
