// Stand-in for android-async-http's redirect handler under its renamed name com.b.a.a.k (the served one is not public): HttpClient's DefaultRedirectHandler, which follows the client's redirect parameters (relative and circular redirects).
package com.b.a.a;

import org.apache.http.impl.client.DefaultRedirectHandler;

public class k extends DefaultRedirectHandler {
}
