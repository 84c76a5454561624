/*
 * Static helpers that compare or search CharSequences of any kind, not just Strings.
 */
package ad.splash;

/**
 * CharSequence versions of String's regionMatches and indexOf.
 */
public class CharSequenceHelper {

    public static boolean regionMatches(CharSequence cs, boolean ignoreCase, int thisStart, CharSequence other, int start, int length) {
        // Two Strings take the library path; any other mix is compared char by char below.
        if (cs instanceof String && other instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisStart, (String) other, start, length);
        }
        // A region running past either end gives false, e.g. length 3 from start 2 of a 4-char
        // sequence.
        if (cs.length() - thisStart < length || other.length() - start < length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char c1 = cs.charAt(thisStart + i);
            char c2 = other.charAt(start + i);
            if (c1 == c2) {
                continue;
            }
            if (!ignoreCase) {
                return false;
            }
            // When ignoring case, a pair matches if either their upper or their lower forms agree.
            if (Character.toUpperCase(c1) != Character.toUpperCase(c2)
                    && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                return false;
            }
        }
        return true;
    }

    public static int indexOf(CharSequence seq, CharSequence search, int from) {
        // Both arguments are turned into Strings before the search.
        return seq.toString().indexOf(search.toString(), from);
    }
}
