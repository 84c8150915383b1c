// Stand-in for android-async-http's AsyncHttpResponseHandler under a second renamed name, com.a.a.a.h: the same class as com.b.a.a.h (the served com.loopj.android.http.AsyncHttpResponseHandler 1.4.8).
package com.a.a.a;

public abstract class h extends com.b.a.a.h {
}
