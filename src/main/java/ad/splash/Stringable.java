package ad.splash;

/**
 * Gives a text form of the object.
 */
public interface Stringable {

    String toText();
}
