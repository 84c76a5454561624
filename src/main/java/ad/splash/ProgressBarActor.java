package ad.splash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Bar that shows a ProgressModel: the background at full size and the knob as wide as
 * current / total of it. Acting the bar advances its model.
 */
public class ProgressBarActor extends Actor {

    private Drawable background;
    private Drawable knob;
    private ProgressModel model;

    /**
     * The bar takes the background's size; the layout may set another one afterwards.
     */
    public void setBackground(Drawable background) {
        this.background = background;
        if (background != null) {
            setSize(background.getMinWidth(), background.getMinHeight());
        }
    }

    public void setKnob(Drawable knob) {
        this.knob = knob;
    }

    public void setModel(ProgressModel model) {
        this.model = model;
    }

    public ProgressModel getModel() {
        return model;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        model.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (background != null) {
            background.draw(batch, getX(), getY(), getWidth(), getHeight());
        }
        if (knob != null && model.getTotal() > 0) {
            float part = Math.max(0f, Math.min(1f, (float) model.getRemaining() / model.getTotal()));
            if (part > 0f) {
                knob.draw(batch, getX(), getY(), getWidth() * part, getHeight());
            }
        }
        batch.setColor(Color.WHITE);
    }
}
