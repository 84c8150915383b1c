// Stand-in for android-async-http's RequestHandle under its renamed name com.b.a.a.m: the served com.loopj.android.http.RequestHandle 1.4.8 itself.
package com.b.a.a;

public class m extends com.loopj.android.http.RequestHandle {
	public m(g request) {
		super(request);
	}
}
