package nl.siegmann.epublib.util;

/**
 * Stand-in for epublib's StringUtil: only isEmpty, the one member the app uses.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** True for null and for the empty string. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
