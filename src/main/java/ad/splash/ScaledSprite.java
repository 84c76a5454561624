/*
 * Draws the current frame of an animation at a stored size and rotation, centred on the actor
 * position through ActorPlacer; setSize, setWidth and setRotation only store values that draw
 * reads on each frame.
 */
package ad.splash;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class ScaledSprite extends AnimatedActor {
	private float rotation;
	private float width;
	private float height;

	public ScaledSprite(Animation sequence) {
		super(sequence);
	}

	@Override
	public void draw(Batch batch) {
		final Sprite kf = (Sprite) animation.getKeyFrame(elapsed,
				isLoop());
		kf.setRotation(rotation);
		// Both sizes default to 0, so the frame draws at zero size until setSize or setWidth is
		// called.
		kf.setSize(width,height);
		// The origin is the frame's centre, so rotation turns the frame about its middle.
		kf.setOrigin(width / 2, height / 2);
		if (getColor() != null){   
			kf.setColor(getColor());	
		}
		ActorPlacer.centerActor(kf, getPosX(), getPosY());
		kf.draw(batch);
	}

	public void setSize(float width,float height) {
		this.width = width;
		this.height = height;
	}
	
	public void setWidth(float width) {
		this.width = width;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
}
