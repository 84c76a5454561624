package ad.splash;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

//-----------------basic animated sprite-------------------------------//
public class RotatingSprite extends ScaledSprite {
	private float zoom = 1f;
	public RotatingSprite(Animation sequence) {
		super(sequence);
	}

	@Override
	public void draw(Batch batch) {
		if (elapsed < 0) {
			return;
		}
		final Sprite kf = (Sprite) animation.getKeyFrame(elapsed,
				isLoop());
		kf.setOrigin(kf.getWidth() / 2, kf.getHeight() / 2);
		kf.setScale(zoom);
		if (getColor() != null) kf.setColor(getColor());
		kf.setRotation(getRotation());
		ActorPlacer.centerActor(kf, getPosX(), getPosY());
		kf.draw(batch);
	}

	@Override
	public void setScale(float scale) {
		// Stores one uniform zoom that draw uses instead of the parent's width and height.
		zoom = scale;
	}
}
