package ad.splash;

/**
 * Tween manager: update steps the running tweens each frame and clear kills them all. Nothing in
 * the game starts a tween, so none is ever running.
 */
public class TweenManager {

    public void update(float delta) {
    }

    public void clear() {
    }
}
