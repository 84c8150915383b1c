// Stand-in for Hawk 1.x (not served): the log level; this stand-in writes no log.
package com.orhanobut.hawk;

public enum LogLevel {
    FULL
}
