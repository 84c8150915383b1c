package media.util;

/**
 * Text helpers for the lists.
 */
public class StringUtil {

    /**
     * Cuts text to at most max characters, marking a cut with "…".
     */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "…";
    }
}
