/*
 * An AssetManager whose advance wraps update and, while GameSettings.timeLoadTasks is on, adds
 * each step's wall time to profiledMillis. Subclasses supply process and may carry a label.
 */
package ad.splash;

abstract public class LoadTask extends com.badlogic.gdx.assets.AssetManager {

    private long profiledMillis;


    public long getProfiledMillis() {
        return profiledMillis;
    }
    private String label;

    public String getLabel() {
        return label;
    }

    public synchronized boolean advance() {
        boolean complete;
        // Checked on each call, so timing can be switched mid-load; only steps taken while it is
        // on are counted.
        if (GameSettings.timeLoadTasks) {
            long timeStart = System.currentTimeMillis();
            complete = super.update();
            // Accumulated milliseconds across all timed calls; nothing here resets it.
            profiledMillis += System.currentTimeMillis() - timeStart;
        } else {
            complete = super.update();
        }
        return complete;
    }

    public abstract void process();
    public void setLabel(String label) {
        this.label = label;
    }
}
