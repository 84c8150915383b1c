/*
 * Stand-in for the old (1.x) AMap location SDK (see LocationManagerProxy): why a fix failed; code 0
 * is no failure.
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    private final int errorCode;

    public AMapLocException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
