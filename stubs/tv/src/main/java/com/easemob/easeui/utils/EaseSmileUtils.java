// Stand-in for EaseUI (EaseSmileUtils): a message's text made ready to show its emoji. The emoji panel here puts the
// emoji's own characters into the text, which the system font draws, so no code needs a picture put in its place.
package com.easemob.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
	public static Spannable getSmiledText(Context context, CharSequence text) {
		return new SpannableString(text == null ? "" : text);
	}
}
