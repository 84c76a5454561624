package ad.splash;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class ActorPlacer {
	
    public static void centerActor(Sprite actor, float x2, float y2)
    {
        // Puts the actor's centre at (x2, y2), using its unscaled size.
        actor.setPosition(x2 - (actor.getWidth() / 2), y2 - (actor.getHeight() / 2));
    }
}
