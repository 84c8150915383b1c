/*
 * Gates features behind sign-in and routes the outcome of the login screen. needLogin decides from
 * the stored user id and login state. loginIfNeeded and loginForResult open LoginActivity when
 * needLogin returns true, and loginForResult also puts a Parcelable ILoginCallback and extras into
 * the intent. dispatchLoginResult runs on the activity that received that intent and reads the
 * callback back out of it, or falls back to DefaultCallback, which shows a toast, posts a
 * LoginMarker event and finishes or moves on.
 */
package tv.galsania.edu.art.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import lib.event.bus.EventDispatcher;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.CompleteRegistrationActivity;
import tv.galsania.edu.art.activity.LoginActivity;

public class LoginUtil {

    /**
     * Posted when the user has signed out (StructLogout posts it as a LoginHolder).
     */
    public static class LogoutEvent {
    }

    public static class LoginHolder extends LogoutEvent {

    }

    /**
     * Posted when a user has signed in (the login screen posts it as a LoginMarker).
     */
    public static class LoginEvent {
    }

    public static class LoginMarker extends LoginEvent {
    }

    /**
     * Travels inside the login intent as a Parcelable, so the login activity gets a rebuilt copy,
     * and any state that writeToParcel does not write is lost on the way.
     */
    public static interface ILoginCallback extends Parcelable {

        enum LoginType {
            TypeLogin, TypeRegister, TypeWeixin
        }

        void onLoginResult(FragmentActivity activity, LoginType type, boolean result, String message , Bundle args);
    }

    /**
     * A null user id always needs login. Otherwise only login states 1 and 2 count as signed in,
     * and any other state value, 0 included, requires login.
     */
    public static boolean needLogin() {
        boolean needLogin = true;
        if (AppSettings.getInstance().getUserId() == null) {
            return true;
        }
        int state = AppSettings.getInstance().getLoginState();
        if (state == 1 || state == 2) {
            needLogin = false;
        }
        return needLogin;
    }

    /**
     * Returns true when already signed in so the caller can go on. False means the login screen
     * has just been opened and the caller should stop.
     */
    public static boolean loginIfNeeded(Context context) {
        boolean needLogin = needLogin();
        if (needLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            // Starting an activity from a non-Activity context such as the application context
            // requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return !needLogin;
    }

    public static boolean loginForResult(Activity context, ILoginCallback callback, Bundle extras) {
        boolean needLogin = needLogin();
        if (needLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("callback", callback);
            intent.putExtra("callback_extras", extras);
            // Request code 1000 identifies the login result in the caller's onActivityResult.
            // DefaultCallback sets RESULT_OK only for a successful non-register login.
            context.startActivityForResult(intent, 1000);
        }
        return !needLogin;
    }

    /**
     * With no "callback" extra, as after loginIfNeeded, DefaultCallback handles the result. Any
     * exception from reading the extra or from the callback itself is caught and only printed, so
     * it never reaches the caller.
     */
    public static void dispatchLoginResult(FragmentActivity context, ILoginCallback.LoginType type, boolean result, String message, Bundle extras) {
        try {
            ILoginCallback callback = context.getIntent().getParcelableExtra("callback");
            if (callback == null) {
                callback = new DefaultCallback();
            }
            callback.onLoginResult(context, type, result, message, extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds no state, so its parcel is empty and both constructors do nothing.
     */
    public static class DefaultCallback implements ILoginCallback {

        public static final Creator<DefaultCallback> CREATOR = new DefaultCallbackCreator();

        @Override
        public void onLoginResult(FragmentActivity activity, LoginType type, boolean result, String message, Bundle args) {
            if (result) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                EventDispatcher.getInstance().post(new LoginMarker());
                // A fresh registration goes on to CompleteRegistrationActivity, and the login
                // screen finishes without setting RESULT_OK.
                if (type == LoginType.TypeRegister) {
                    activity.startActivity(new Intent(activity, CompleteRegistrationActivity.class));
                    activity.supportFinishAfterTransition();
                } else {
                    activity.setResult(Activity.RESULT_OK);
                    activity.supportFinishAfterTransition();
                }
            } else {
                // A failure that comes with no message is reported as a network error.
                if (message == null) {
                    message = activity.getString(R.string.error_network);
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public DefaultCallback() {
        }

        protected DefaultCallback(Parcel source) {
        }
    }

}
