/*
 * Build-time constants for a release build of the common flavor, with debugging and the extra
 * build flag turned off.
 */
package yusi;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "tv.galsania.edu.art";
    public static final String FLAVOR = "common";
    public static final int VERSION_CODE = 4011000;
    public static final String VERSION_NAME = "4.1.10";
    public static final boolean BUILD_FLAG = false;
}
