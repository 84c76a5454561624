package ad.splash;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener with overridable hooks: a click calls onClick and then onTap, and every release
 * of a touch it took calls touchUp(event, x, y).
 */
public class TouchListener extends ClickListener {

    @Override
    public void clicked(InputEvent event, float x, float y) {
        onClick(event, x, y);
        onTap(event, x, y);
    }

    public void onClick(InputEvent event, float x, float y) {
    }

    public void onTap(InputEvent event, float x, float y) {
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        touchUp(event, x, y);
    }

    public void touchUp(InputEvent event, float x, float y) {
    }
}
