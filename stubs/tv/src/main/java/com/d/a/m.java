/*
 * Stand-in for NineOldAndroids' ObjectAnimator under the TV's renamed name: a(target, property,
 * values) is ofFloat, a_(ms) setDuration; it hands on to the served NineOldAndroids.
 */
package com.d.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.ObjectAnimator;

public class m {
    final ObjectAnimator animator;

    private m(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static m a(Object target, String property, float... values) {
        return new m(ObjectAnimator.ofFloat(target, property, values));
    }

    public m a_(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }
}
