/*
 * Replaces every occurrence of DOMAIN with IP, keeps only the comma-separated entries that have
 * exactly three colons, trims them, joins them with commas and appends ",0,0". If no entry
 * qualifies, the replaced string is returned unchanged, and null input is returned as is.
 */
package taldanex;

public final class LinkFix {
    private LinkFix() {
    }

    private static final String DOMAIN = "game.example";
    private static final String IP = "203.0.113.10";

    public static String fix(String input) {
        if (input == null) {
            return input;
        }
        String s = replace(input, DOMAIN, IP);
        StringBuffer out = new StringBuffer();
        int count = 0;
        int start = 0;
        // keep only comma-separated entries that contain exactly three ':'
        while (start <= s.length()) {
            int comma = s.indexOf(',', start);
            if (comma < 0) {
                // When no comma is left, the entry runs to the end of the string, and start then
                // passes the length, which ends the loop.
                comma = s.length();
            }
            String entry = s.substring(start, comma).trim();
            if (isEntry(entry)) {
                if (count > 0) {
                    out.append(',');
                }
                out.append(entry);
                count++;
            }
            start = comma + 1;
        }
        if (count == 0) {
            return s;
        }
        out.append(",0,0");
        return out.toString();
    }

    private static boolean isEntry(String s) {
        int colons = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ':') {
                colons++;
            }
        }
        return colons == 3;
    }

    private static String replace(String s, String from, String to) {
        StringBuffer out = new StringBuffer();
        int pos = 0;
        while (true) {
            int idx = s.indexOf(from, pos);
            if (idx < 0) {
                break;
            }
            out.append(s.substring(pos, idx)).append(to);
            // Searching resumes after the match, so replaced text is never scanned again.
            pos = idx + from.length();
        }
        out.append(s.substring(pos));
        return out.toString();
    }
}
