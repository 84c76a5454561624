package ad.splash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws the text of a digit font's counter at the actor's position.
 */
public class FontActor extends Actor {

    private DigitDisplay font;
    private boolean enabled = true;

    public FontActor(DigitDisplay font) {
        this.font = font;
    }

    /**
     * The counter whose text is drawn; at first the font's own, new ScoreCounter("").
     */
    public ScoreCounter getCounter() {
        return font.label;
    }

    public void setCounter(ScoreCounter counter) {
        font.label = counter;
    }

    /**
     * A disabled font actor draws nothing.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!enabled) {
            return;
        }
        font.setAlpha(getColor().a * parentAlpha);
        font.setPos(getX(), getY());
        font.draw(batch);
    }
}
