/*
 * Holds a text value that can only be set.
 */
package ad.splash;

public class NameHolder {

    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
