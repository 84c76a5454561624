package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Applied once: true shows a layout target and false hides it; any other target gets
 * setVisible(value).
 */
public class UiShowAction extends Action {
    private boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean act(float delta) {
        if (target instanceof XmlMiniUiLayout) {
            if (visible)
                ((XmlMiniUiLayout) target).showNow();
            else
                ((XmlMiniUiLayout) target).hideNow();
        } else {
            target.setVisible(visible);
        }
        return true;
    }

    @Override
    public void reset() {
        super.reset();
        visible = false;
    }
}
