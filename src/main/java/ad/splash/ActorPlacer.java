package ad.splash;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class ActorPlacer {
	
    public static void centerActor(Sprite sprite, float x, float y)
    {
        // Puts the sprite's centre at (x, y), using its unscaled size.
        sprite.setPosition(x - (sprite.getWidth() / 2), y - (sprite.getHeight() / 2));
    }
}
