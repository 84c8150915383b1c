package tv.galsania.edu.art.util;

import android.app.Activity;
import android.content.Intent;

import tv.galsania.edu.art.activity.OpenVipActivity;

/**
 * Opens the VIP screen; type is the checkout kind it is opened for (2, PayInfoActivity's VIP).
 */
public final class VipNavigator {
	private VipNavigator() {
	}

	public static void open(Activity activity, int type) {
		activity.startActivity(new Intent(activity, OpenVipActivity.class).putExtra("type", type));
	}
}
