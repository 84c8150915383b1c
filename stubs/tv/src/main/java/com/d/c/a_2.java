/*
 * Stand-in for NineOldAndroids' ViewHelper under the TV's renamed name: a(view, v) setAlpha,
 * j(view, v) setTranslationY; it hands on to the served NineOldAndroids.
 */
package com.d.c;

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
