package ad.splash;

/**
 * Tween manager: update steps the running tweens each frame and clear kills them all. Nothing in
 * the game starts a tween, so none is ever running.
 */
public class Timeline {

    public void update(float delta) {
    }

    public void clear() {
    }
}
