/*
 * Static string helpers: taking the part before, after or between markers, splitting on separator
 * characters, and testing for emptiness, blankness, digits, containment and equal content. Most of
 * them turn null input into null, false or the input itself rather than throwing. splitWorker
 * holds the shared scanning loop behind split.
 */
package ad.splash;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * Shared zero-length result that split and substringsBetween return for an empty input string.
     */
    public static final String[] EMPTY_ARRAY = {};


    /**
     * A null or empty s is returned unchanged; a null separator or no match gives "". Example:
     * substringAfter("a=b=c", "=") is "b=c", since only the first match counts. An empty separator
     * matches at 0 and returns s whole.
     */
    public static String substringAfter(String s, String separator) {
        if (isEmpty(s)) {
            return s;
        }
        if (separator == null) {
            return "";
        }
        final int pos = s.indexOf(separator);
        if (pos == -1) {
            return "";
        }
        return s.substring(pos + separator.length());
    }

    /**
     * The close marker is searched for only after the open marker, so substringBetween("x]y[ab]",
     * "[", "]") gives "ab". The result is null when any argument is null or either marker is
     * missing.
     */
    public static String substringBetween(String str, String open, String close) {
        if(str == null || open == null || close == null) return null;



        int start = str.indexOf(open);
        if(start != -1) {
            int end = str.indexOf(close, start + open.length());
            if(end != -1) {
                return str.substring(start + open.length(), end);
            }
        }
        return null;
    }

    /**
     * True for null, for empty input, or when every character is one Character.isWhitespace
     * accepts, such as " \t\n".
     */
    public static boolean isBlank(CharSequence cs) {
        int length;
        if (cs == null || (length = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public static boolean contentEquals(final CharSequence cs1, final CharSequence cs2) {
        // Step 1: Compare by identity.
        if (cs1 == cs2) {
            return true;
        }
        // Step 2: return false if only one of the arguments is null.
        if (cs1 == null || cs2 == null) {
            return false;
        }
        // Step 3a: Two Strings are compared with equals.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        // Step 3b: Otherwise compare the character regions.
        return CharSequenceHelper.regionMatches(cs1, false, 0, cs2, 0, Math.max(cs1.length(), cs2.length()));
    }

    /**
     * Splits on any of the characters in separatorChars, or on whitespace when it is null. A run
     * of separators counts as one, so no empty tokens appear: split("a,,b,", ",") gives ["a",
     * "b"]. A null str gives null and "" gives EMPTY_ARRAY.
     */
    public static String[] split(final String str, final String separatorChars) {
        return splitWorker(str, separatorChars, -1, false);
    }

    /**
     * max caps the number of tokens, and -1 means no cap, since sizePlus1 starts at 1 and only
     * grows. preserveAllTokens keeps the empty tokens between adjacent separators. The three loops
     * run the same scan, one each for whitespace, a single character and a set of characters.
     */
    private static String[] splitWorker(final String str, final String separatorChars, final int max, final boolean preserveAllTokens) {

        if (str == null) {
            return null;
        }
        final int len = str.length();
        if (len == 0) {
            return EMPTY_ARRAY;
        }
        final List<String> list = new ArrayList<String>();
        // One more than the number of tokens added so far.
        int sizePlus1 = 1;
        int i = 0, start = 0;
        boolean match = false;
        boolean lastMatch = false;
        if (separatorChars == null) {
            // Null separator means use whitespace
            while (i < len) {
                if (Character.isWhitespace(str.charAt(i))) {
                    if (match || preserveAllTokens) {
                        lastMatch = true;
                        // Reaching max ends the scan: i jumps to len, so this token takes the rest
                        // of the string, separators included. Example: max 2 on "a b c" gives
                        // ["a", "b c"].
                        if (sizePlus1++ == max) {
                            i = len;
                            lastMatch = false;
                        }
                        list.add(str.substring(start, i));
                        match = false;
                    }
                    // Skips the separator, leaving start at the first character of the next
                    // possible token.
                    start = ++i;
                    continue;
                }
                lastMatch = false;
                match = true;
                i++;
            }
        } else if (separatorChars.length() == 1) {
            // Single separator character
            final char sep = separatorChars.charAt(0);
            while (i < len) {
                if (str.charAt(i) == sep) {
                    if (match || preserveAllTokens) {
                        lastMatch = true;
                        if (sizePlus1++ == max) {
                            i = len;
                            lastMatch = false;
                        }
                        list.add(str.substring(start, i));
                        match = false;
                    }
                    start = ++i;
                    continue;
                }
                lastMatch = false;
                match = true;
                i++;
            }
        } else {
            // standard case
            while (i < len) {
                if (separatorChars.indexOf(str.charAt(i)) >= 0) {
                    if (match || preserveAllTokens) {
                        lastMatch = true;
                        if (sizePlus1++ == max) {
                            i = len;
                            lastMatch = false;
                        }
                        list.add(str.substring(start, i));
                        match = false;
                    }
                    start = ++i;
                    continue;
                }
                lastMatch = false;
                match = true;
                i++;
            }
        }
        // Adds the final token when the string does not end in a separator; with
        // preserveAllTokens, a trailing separator also gives an empty last token.
        if (match || preserveAllTokens && lastMatch) {
            list.add(str.substring(start, i));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Collects each non-overlapping text between open and close, scanning on after each close:
     * substringsBetween("[a][b]", "[", "]") gives ["a", "b"]. It returns null, not an empty array,
     * when no pair is found or an argument is null or empty, and EMPTY_ARRAY for an empty str.
     */
    public static String[] substringsBetween(final String str, final String open, final String close) {

        if (str == null || isEmpty(open) || isEmpty(close)) {
            return null;
        }
        final int strLen = str.length();
        if (strLen == 0) {
            return EMPTY_ARRAY;
        }
        final int closeLen = close.length();
        final int openLen = open.length();
        final List<String> list = new ArrayList<String>();
        int pos = 0;
        while (pos < strLen - closeLen) {
            int start = str.indexOf(open, pos);
            if (start < 0) {
                break;
            }
            start += openLen;
            final int end = str.indexOf(close, start);
            if (end < 0) {
                break;
            }
            list.add(str.substring(start, end));
            pos = end + closeLen;
        }
        if (list.isEmpty()) {
            return null;
        }
        return list.toArray(new String [list.size()]);
    }

    /**
     * Unlike substringAfter, a null separator returns str unchanged and an empty one returns "".
     * Example: substringBefore("a=b=c", "=") is "a"; with no match, str is returned whole.
     */
    public static String substringBefore(final String str, final String separator) {
        if (isEmpty(str) || separator == null) {
            return str;
        }
        if (separator.isEmpty()) {
            return "";
        }
        final int pos = str.indexOf(separator);
        if (pos == -1) {
            return str;
        }
        return str.substring(0, pos);
    }

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }


    /**
     * Returns false rather than throwing when either argument is null.
     */
    public static boolean contains(final CharSequence seq, final CharSequence searchSeq) {
        if (seq == null || searchSeq == null) {
            return false;
        }
        return CharSequenceHelper.indexOf(seq, searchSeq, 0) >= 0;
    }


    /**
     * True only for one or more characters that Character.isDigit accepts, so "-1", "1.5" and ""
     * give false, while digits from other scripts count.
     */
    public static boolean isNumeric(final CharSequence cs) {
        if (isEmpty(cs)) {
            return false;
        }
        final int sz = cs.length();
        for (int i = 0; i < sz; i++) {
            if (!Character.isDigit(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
