// Stand-in for Gson's MalformedJsonException under its renamed name com.a.a.d.e (the served one is final: this extends its parent, IOException).
package com.a.a.d;

import java.io.IOException;

public class e extends IOException {
	public e(String msg) {
		super(msg);
	}
}
