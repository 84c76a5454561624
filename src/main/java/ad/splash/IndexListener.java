package ad.splash;

/**
 * Told when a pane moves to another page.
 */
public interface IndexListener {
    void onIndexChanged(int idx);
}
