package ad.splash;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A table of the XML layouts, with the names the layout code uses for Table's members.
 */
public class ActorGroup extends Table {

    /**
     * Sets the background drawable.
     */
    public void init(Drawable drawable) {
        setBackground(drawable);
    }

    public Drawable getDrawable() {
        return getBackground();
    }

    /**
     * Adds the actor in a new cell of the current row.
     */
    public <T extends Actor> Cell<T> addCell(T actor) {
        return add(actor);
    }

    /**
     * Children outside the area are not drawn.
     */
    public void setBounds(Rectangle area) {
        setCullingArea(area);
    }

    public Stage getBase() {
        return getStage();
    }
}
