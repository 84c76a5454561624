package ad.splash;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A table of the XML layouts. Its background is set through init, which a CoverTable replaces.
 */
public class ActorGroup extends Table {

    /**
     * Sets the background drawable.
     */
    public void init(Drawable drawable) {
        setBackground(drawable);
    }
}
