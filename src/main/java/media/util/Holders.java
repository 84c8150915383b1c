/*
 * Declares an empty nested Marker class with no members.
 */
package media.util;

public class Holders {

    public static class Marker {
    }

}
