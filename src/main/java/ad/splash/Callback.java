package ad.splash;

/**
 * Runs when a layout's actions have finished.
 */
public interface Callback {
    void run();
}
