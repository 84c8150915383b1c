// Stand-in for Hawk 1.x's LogLevel under its renamed name com.orhanobut.hawk.o.
package com.orhanobut.hawk;

public enum o {
    FULL
}
