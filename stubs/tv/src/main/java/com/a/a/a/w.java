// Stand-in for android-async-http's RequestParams under its renamed name com.a.a.a.w: the served com.loopj.android.http.RequestParams 1.4.8 itself.
package com.a.a.a;

public class w extends com.loopj.android.http.RequestParams {
	/** put(key, value) */
	public void a(String key, Object value) {
		put(key, value);
	}
}
