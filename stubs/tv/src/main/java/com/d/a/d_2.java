/*
 * Stand-in for NineOldAndroids' AnimatorSet under the TV's renamed name: a() start, b() cancel,
 * a(anim) play, and on the builder c(anim) after; it hands on to the served NineOldAndroids.
 */
package com.d.a;

import com.nineoldandroids.animation.AnimatorSet;

public class d_2 {
    private final AnimatorSet set = new AnimatorSet();

    public void a() {
        set.start();
    }

    public void b() {
        set.cancel();
    }

    public Builder a(m animator) {
        return new Builder(set.play(animator.animator));
    }

    public static class Builder {
        private final AnimatorSet.Builder builder;

        Builder(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        public Builder c(m animator) {
            builder.after(animator.animator);
            return this;
        }
    }
}
