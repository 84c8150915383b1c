/*
 * Converts dp to pixels, rounding to the nearest: 10dp at density 1.5 gives 15.5, cast to 15.
 */
package tv.galsania.edu.art.util;

import android.content.Context;

/**
 * Sizes on the screen.
 */
public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
