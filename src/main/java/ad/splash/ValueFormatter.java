package ad.splash;

/**
 * Turns a list item into its text.
 */
public class ValueFormatter {

    public static String format(Object value) {
        return String.valueOf(value);
    }
}
