// Stand-in for Hawk 1.x's HawkBuilder under its renamed name com.orhanobut.hawk.l: hands on to the HawkBuilder stand-in.
package com.orhanobut.hawk;

import android.content.Context;

public final class l {
    /** EncryptionMethod */
    public enum b_2 {
        NO_ENCRYPTION
    }

    private final HawkBuilder real;

    l(HawkBuilder real) {
        this.real = real;
    }

    /** setEncryptionMethod */
    public l a(b_2 method) {
        real.setEncryptionMethod(HawkBuilder.EncryptionMethod.valueOf(method.name()));
        return this;
    }

    /** the storage Hawk keeps its values in */
    public static Storage a(Context context) {
        return HawkBuilder.newSharedPrefStorage(context);
    }

    /** setStorage */
    public l a(Storage storage) {
        real.setStorage(storage);
        return this;
    }

    /** setLogLevel */
    public l a(o level) {
        real.setLogLevel(LogLevel.valueOf(level.name()));
        return this;
    }

    /** build */
    public void i() {
        real.build();
    }
}
