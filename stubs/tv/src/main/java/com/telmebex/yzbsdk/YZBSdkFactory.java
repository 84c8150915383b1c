// Stand-in for the live-video SDK's entry (com.telmebex.yzbsdk.YZBSdkFactory): makes a player for a screen.
package com.telmebex.yzbsdk;

import android.content.Context;

public class YZBSdkFactory {
	private static final YZBSdkFactory instance = new YZBSdkFactory();

	public static YZBSdkFactory getInstance() {
		return instance;
	}

	/** The app id names the app to the SDK's server, which is not asked here. */
	public YZBSdk getYZBSdkInstance(Context context, String appId) {
		return new YZBSdk();
	}
}
