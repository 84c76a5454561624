package ad.splash;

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
		final Sprite kf = (Sprite) frames.getKeyFrame(elapsed,
				isVisible());
		kf.setOrigin(kf.getWidth() / 2, kf.getWidth() / 2);
		kf.setScale(zoom);
		kf.setColor(getLayout());
		kf.setRotation(getRotation());
		ActorPlacer.centerActor(kf, getPosX(), getPosY());
		kf.draw(batch);
	}

	@Override
	public void setScale(float f) {
		// Stores one uniform zoom that draw uses instead of the parent's separate x and y scale.
		zoom = f;
	}
}
