// Stand-in for a renamed helper of the Umeng social SDK (its toast): shows the text briefly.
package com.umeng.socialize.facebook.controller.a;

import android.content.Context;
import android.widget.Toast;

public final class a_2 {
	private a_2() {
	}

	public static void a(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
