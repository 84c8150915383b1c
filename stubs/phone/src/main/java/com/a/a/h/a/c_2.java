/* Stand-in for Glide 3's renamed GlideAnimation: the transition a loaded resource arrives with. */
package com.a.a.h.a;

public interface c_2<R> {
}
