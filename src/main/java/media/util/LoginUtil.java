package media.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;

import yusi.R;
import yusi.ui.impl.activity.LoginActivity;

public class LoginUtil {

	public static final int LOGIN_TYPE_1 = 1;
	public static final int LOGIN_TYPE_2 = 2;

	public static class LoginReserved {

	}

	public static class LoginMarker {

	}

	public interface ILoginCallback extends Parcelable {

		public enum LoginType {
			TypeLogin, TypeRegister, TypeWeixin
		}

		void onLoginResult(FragmentActivity activity, LoginType type, boolean success, String msg,
				Bundle reserved);
	}

	/** 无返回数据的callback */
	public static class DefaultCallback implements ILoginCallback {

		@Override
		public void onLoginResult(final FragmentActivity activity, LoginType type, boolean success,
				final String msg, Bundle reserved) {
			if (success) {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				Log.d("tag", "");
				de.greenrobot.event.EventBus.getDefault().post(new LoginMarker());
				if(type == LoginType.TypeRegister){
					activity.setResult(Activity.RESULT_OK);
    				activity.supportFinishAfterTransition();
				}
				else{
					activity.setResult(Activity.RESULT_OK);
    				activity.supportFinishAfterTransition();
				}
			} else {
				Toast.makeText(activity, msg == null ? activity.getString(R.string.error_network) : msg, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {}

		public DefaultCallback() {}

		protected DefaultCallback(Parcel in) {}

		public static final Parcelable.Creator<DefaultCallback> CREATOR = new Parcelable.Creator<DefaultCallback>() {

			@Override
			public DefaultCallback createFromParcel(Parcel source) {
				return new DefaultCallback(source);
			}

			@Override
			public DefaultCallback[] newArray(int size) {
				return new DefaultCallback[size];
			}
		};
	}

	public static boolean isNotLoggedIn() {
		Object userinfoSessionidUser = Hawk.get(AppSettings.SettingKey.UserinfoSessionidUser.name(), null);
		if (userinfoSessionidUser != null) {
			int loginType = Hawk.get(AppSettings.SettingKey.UserinfoLoginType.name(), 0);
			if (loginType == LOGIN_TYPE_1) {
				return false;
			} else if (loginType == LOGIN_TYPE_2) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 检测登录状态, 如果未登录则启动登录界面
	 * 
	 * @param context
	 * @return 是否已经登录
	 */
	public static boolean startLoginIfNeeded(Context context) {
		if (isNotLoggedIn()) {
			Intent intent = new Intent(context, LoginActivity.class);
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return false;
		}
		return true;
	}

	public static boolean loginForResult(Activity activity, ILoginCallback callback, Bundle extras) {
		if (isNotLoggedIn()) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("callback", callback);
			intent.putExtra("callback_extras", extras);
			activity.startActivityForResult(intent, 1000);
			return false;
		}
		return true;
	}

	public static void handleLoginResult(FragmentActivity activity, ILoginCallback.LoginType type, boolean success, String msg,
			Bundle reserved) {
		try {
			ILoginCallback callback = activity.getIntent().getParcelableExtra("callback");
			if (callback == null) {
				callback = new DefaultCallback();
			}
			callback.onLoginResult(activity, type, success, msg, reserved);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
