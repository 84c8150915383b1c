/* Stand-in for Glide 3's renamed DiskCacheStrategy. */
package com.a.a.d.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class c_2 {
    public static final c_2 NONE = new c_2(DiskCacheStrategy.NONE);
    public static final c_2 ALL = new c_2(DiskCacheStrategy.ALL);

    public final DiskCacheStrategy strategy;

    private c_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
