/* Stand-in for NineOldAndroids' renamed ViewHelper: a(view, v) setAlpha, j(view, v) setTranslationY. */
package com.e.c;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class a_2 {
    public static void a(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }

    public static void j(View view, float translationY) {
        ViewHelper.setTranslationY(view, translationY);
    }
}
