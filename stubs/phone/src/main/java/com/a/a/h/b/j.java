/* Stand-in for Glide 3's renamed SimpleTarget: a(resource, animation) is onResourceReady. */
package com.a.a.h.b;

public abstract class j<Z> {
    public abstract void a(Z resource, com.a.a.h.a.c_2<? super Z> animation);
}
