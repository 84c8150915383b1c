package yusi.live.im;

import android.util.Log;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

import yusi.live.manager.listener.AuthListener;

/**
 * Signs the user in to (and out of) IM with the IM id and signature the backend gave at login.
 * The listener, if any, hears how a sign-in ended.
 */
public class ImLoginClient {
    private static final String TAG = "ImLoginClient";

    private AuthListener listener;

    public ImLoginClient() {
    }

    public ImLoginClient(AuthListener listener) {
        this.listener = listener;
    }

    public void login(String identifier, String signature) {
        TIMManager.getInstance().login(identifier, signature, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "IM login failed: " + code + " " + desc);
                if (listener != null) {
                    listener.onAuthCancelled();
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onAuthDismissed();
                }
            }
        });
    }

    public void logout() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "IM logout failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public void release() {
        listener = null;
    }
}
