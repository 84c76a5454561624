package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Applied once: true shows a layout target and false hides it; any other target gets
 * setVisible(value).
 */
public class PauseAction extends Action {
    private boolean paused;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean act(float delta) {
        if (target instanceof XmlMiniUiLayout) {
            if (paused)
                ((XmlMiniUiLayout) target).showNow();
            else
                ((XmlMiniUiLayout) target).hideNow();
        } else {
            target.setVisible(paused);
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        paused = false;
    }
}
