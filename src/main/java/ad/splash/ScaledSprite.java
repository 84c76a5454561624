package ad.splash;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class ScaledSprite extends AnimatedActor {
	private float rotation;
	private float scaleX;
	private float scaleY;

	public ScaledSprite(Animation sequence) {
		super(sequence);
	}

	@Override
	public void draw(Batch batch) {
		// The key frame is a persistent Sprite, so any state not set here carries over from
		// earlier draws.
		final Sprite kf = (Sprite) animation.getKeyFrame(elapsed,
				isLoop());
		kf.setRotation(rotation);
		// Both scales default to 0, so the frame draws at zero size until setScale or setScaleX is
		// called.
		kf.setSize(scaleX,scaleY);
		kf.setOrigin(scaleX / 2, scaleY / 2);
		// Without a color, the frame keeps whatever color it was last given.
		if (getColor() != null){   
			kf.setColor(getColor());	
		}
		ActorPlacer.centerActor(kf, getPosX(), getPosY());
		kf.draw(batch);
	}

	public void setScale(float f,float f1) {
		scaleX = f;
		scaleY = f1;
	}
	
	public void setScaleX(float f) {
		scaleX = f;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float r) {
		rotation = r;
	}
}
