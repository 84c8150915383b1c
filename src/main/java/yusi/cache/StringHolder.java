/*
 * Process-wide holder for one string; null until setValue is called.
 */
package yusi.cache;

public class StringHolder {
    private static String value;

    public static String getValue() {
        return value;
    }

    public static void setValue(String value) {
        StringHolder.value = value;
    }
}
