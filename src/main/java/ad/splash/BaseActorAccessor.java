package ad.splash;

import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;

public class BaseActorAccessor implements TweenAccessor<BaseActor> {

    private Vector2 pathPoint = new Vector2();
    private Path<Vector2> path;
    private float scale = 0;

    @Override
    public int getValues(BaseActor target, int tweenType, float[] returnValues) {
        int returnSize = 1;
        switch (tweenType) {
            case 1:
                returnValues[0] = target.getPosX();
                returnValues[1] = target.getPosY();
                returnSize = 2;
                break;
            case 2:
                returnValues[0] = target.getScale();
                break;
            case 3:
                returnValues[0] = target.getCurrentColor().a;
                break;
            case 4:
                returnValues[0] = target.getElapsed();
                break;
            default:
                assert false;
                returnSize = -1;
        }
        return returnSize;
    }

    @Override
    public void apply(BaseActor target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1:
                target.setPos(newValues[0], newValues[1]);
                break;
            case 2:
                target.setScale(newValues[0]);
                break;
            // Type 3 passes the value to setAlpha; getValues reads the current colour's alpha.
            case 3:
                target.setAlpha(newValues[0]);
                break;
            case 4:
                // Type 4 treats the value as a time step times scale, which starts at 0. When a
                // path is set, the target then moves to the path point at the new elapsed time.
                target.setElapsed(target.getElapsed() + scale * newValues[0]);
                if (path != null) {
                    path.valueAt(pathPoint, target.getElapsed());
                    target.setPos(pathPoint.x, pathPoint.y);
                }
                break;
            default:
                assert false;
                break;
        }
    }

}
