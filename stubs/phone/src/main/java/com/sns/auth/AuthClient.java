/*
 * Stand-in for the sign-in SDK's AuthClient (com.sns.auth), the service that takes the token the OAuth page
 * hands back. No such service runs here, so it refuses every result: no token is kept and no one is signed in.
 */
package com.sns.auth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AuthClient {
    private static AuthClient instance;

    public static synchronized AuthClient getInstance(Context context) {
        if (instance == null) {
            instance = new AuthClient();
        }
        return instance;
    }

    public void onAuthResult(int requestCode, int resultCode, Intent data) {
        Log.i("AuthClient", "no sign-in service here: result " + resultCode + " of request " + requestCode + " refused");
    }
}
