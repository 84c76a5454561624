/*
 * Template that hands out pooled CenteredDigitDisplay actors for one digit font. create takes an
 * actor from the pool, and the pool builds new ones through createFont. dispose clears the pool's
 * free objects.
 */
package ad.splash;

import com.badlogic.gdx.utils.Pool;

public class FontAnimationData extends AnimationData<CenteredDigitDisplay> {

    public DigitDisplay font;

    @Override
    public CenteredDigitDisplay create() {
        return pool.obtain();
    }

    protected CenteredDigitDisplay createFont() {

        CenteredDigitDisplay animation = new CenteredDigitDisplay(font);
        animation.pool = pool;
        // soundId is copied when the actor is built, so a later change only reaches actors the
        // pool creates afterwards.
        animation.setSoundId(soundId);
        return animation;
    }

    @Override
    public void dispose() {
        pool.clear();
    }

    public Pool<CenteredDigitDisplay> pool = new Pool<CenteredDigitDisplay>() {
        @Override
        protected CenteredDigitDisplay newObject() {

            if (GameSettings.logPoolCreation) {
                System.err.println("XmlFntAnimation " + FontAnimationData.this.name + " newObject");
            }

            return createFont();
        }
    };

}
