/* Stand-in for NineOldAndroids' renamed ObjectAnimator: a(target, property, values) is ofFloat. */
package com.e.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ObjectAnimator;

public class l {
    final ObjectAnimator animator;

    private l(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static l a(Object target, String property, float... values) {
        return new l(ObjectAnimator.ofFloat(target, property, values));
    }

    public l b_(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }
}
