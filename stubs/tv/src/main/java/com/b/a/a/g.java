// Stand-in for android-async-http's AsyncHttpRequest under its renamed name com.b.a.a.g: the served com.loopj.android.http.AsyncHttpRequest 1.4.8 itself.
package com.b.a.a;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public class g extends com.loopj.android.http.AsyncHttpRequest {
	public g(AbstractHttpClient client, HttpContext context, HttpUriRequest request, h handler) {
		super(client, context, request, handler);
	}
}
