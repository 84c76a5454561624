/*
 * Wraps a BaseActor so a scene2d stage can drive it. Each act advances the content and removes
 * this actor from its stage once advance returns true. Each draw first pushes the stored scale and
 * the actor colour into the content. Position changes are mirrored into the content through
 * setPos, so content must be set before the actor is acted on, drawn or moved.
 */
package ad.splash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorWrapper extends Actor {
    private BaseActor content;
    private float scale = 1f;

    public BaseActor getContent() {
        return content;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (content.advance(delta)) {
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);
        if (isVisible()) {
            // setScale below does not call super, so the Actor's own scale never changes and only
            // the content sees this value.
            content.setScale(scale);
            content.setColor(getColor());
            content.draw(batch);
        }
    }

    public void setContent(BaseActor content) {
        this.content = content;
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        // Actor.setPosition calls positionChanged only when x or y actually changes.
        content.setPos(getX(), getY());
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
    }

}
