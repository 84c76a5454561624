package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Pool;

/**
 * Fires its callback once per run and reports completion on the first update.
 */
public class CallbackAction extends Action {
    private Object data;
    private String eventName;
    private EventCallback callback;
    private boolean fired;

    @Override
    public void reset() {
        // The callback is cleared here and fired by restart; data and eventName are left as they were.
        super.reset();
        callback = null;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public boolean act(float delta) {
        // fired stops a second call if updated again before restart clears it.
        if (!fired) {
            fired = true;
            fire();
        }
        return true;
    }

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void restart() {
        fired = false;
    }

    public void fire() {

        // The pool is detached while the callback runs and restored afterwards.
        Pool pool = getPool();
        setPool(null);

        try {

            if (this.callback != null)
                this.callback.invoke(this.data, this.eventName);

        } finally {
            // Restored in finally, so the pool comes back even if the callback throws.
            setPool(pool);
        }
    }

}
