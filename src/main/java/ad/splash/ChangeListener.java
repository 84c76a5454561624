/*
 * Callback that receives a single int when a value changes.
 */
package ad.splash;

public interface ChangeListener {
    void onChanged(int value);
}
