/*
 * Holds shared integer constants, including the number of milliseconds in one second.
 */
package media.util;

public class Constants {
    public static final int ONE = 1;

    public static final int MILLIS_PER_SECOND = 1000;
}
