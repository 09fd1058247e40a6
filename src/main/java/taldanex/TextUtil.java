package taldanex;

import java.util.Vector;

/**
 * Text helpers: splitting, time format, joining and the debug trace.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /**
     * Splits text at each separator, keeping empty parts. With a positive limit, the text is cut
     * into at most limit + 2 parts and the last part keeps any further separators.
     */
    public static String[] split(String text, String separator, int limit) {
        Vector parts = new Vector();
        int start = 0;
        int at;
        while ((limit <= 0 || parts.size() < limit + 1) && (at = text.indexOf(separator, start)) >= 0) {
            parts.addElement(text.substring(start, at));
            start = at + separator.length();
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    /**
     * Seconds as m:ss, or h:mm:ss from an hour on.
     */
    public static String formatTime(int seconds) {
        StringBuffer out = new StringBuffer();
        if (seconds >= 3600) {
            out.append(seconds / 3600).append(':');
            appendTwo(out, seconds / 60 % 60);
        } else {
            out.append(seconds / 60);
        }
        out.append(':');
        appendTwo(out, seconds % 60);
        return out.toString();
    }

    private static void appendTwo(StringBuffer out, int value) {
        if (value < 10) {
            out.append('0');
        }
        out.append(value);
    }

    public static String trim(String text) {
        return text == null ? null : text.trim();
    }

    public static String join(String first, String separator, String second) {
        return new StringBuffer(first).append(separator).append(second).toString();
    }

    public static void trace() {
        System.out.flush();
    }
}
