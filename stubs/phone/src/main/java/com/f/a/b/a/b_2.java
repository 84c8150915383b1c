/* Stand-in for Universal Image Loader's renamed FailReason: wraps the served library's reason. */
package com.f.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 {
    private final FailReason reason;

    public b_2(FailReason reason) {
        this.reason = reason;
    }

    public FailReason.FailType a() {
        return reason.getType();
    }

    public Throwable b() {
        return reason.getCause();
    }
}
