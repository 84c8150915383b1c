/*
 * Asks the login-and-follow endpoint for a URL for the current session and stores it in mUrl. The
 * raw body has surrounding quotes stripped and escaped slashes restored. The status becomes
 * fetching before the asynchronous GET and becomes success or request failure in the callback.
 * onResultSuccess or onResultError runs only after that status is set.
 */
package tv.galsania.edu.art.struct.impl;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AsyncHttpUtil;
import tv.galsania.edu.art.struct.base.StatefulRequest;
import tv.galsania.edu.art.struct.base.RequestStatus;

public class StructLoginWeixinAndFollow extends StatefulRequest {
    static String TAG = StructLoginWeixinAndFollow.class.getName();
    public String mUrl;

    public void request() {
        setStatus(RequestStatus.Status_Fetching);

        AsyncHttpUtil.get(ApiUrls.loginWeixinAndFollowUrl(getSessionId()), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                mUrl = new String(responseBody);
                Log.v(TAG, mUrl);
                //去掉前后两个引号
                if(mUrl.length()>1 && mUrl.charAt(0)=='"'){
                    mUrl = mUrl.substring(1,mUrl.length()-1);
                }
                //替换\\/ 2 的 /
                mUrl = mUrl.replaceAll("\\\\/", "/");
                Log.v(TAG, mUrl);
                // The status is set before the success hook, so code run from onResultSuccess sees
                // Status_Success.
                setStatus(RequestStatus.Status_Success);
                onResultSuccess();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                setStatus(RequestStatus.Status_RequestFailure);
                onResultError();
            }
        });
    }

}
