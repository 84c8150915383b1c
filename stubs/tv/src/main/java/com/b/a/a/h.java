// Stand-in for android-async-http's AsyncHttpResponseHandler under its renamed name com.b.a.a.h: the served com.loopj.android.http.AsyncHttpResponseHandler 1.4.8 itself.
package com.b.a.a;

public abstract class h extends com.loopj.android.http.AsyncHttpResponseHandler {
}
