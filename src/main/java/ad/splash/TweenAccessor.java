package ad.splash;

/**
 * Reads and writes the tweened values of a target. getValues returns how many values it wrote.
 */
public interface TweenAccessor<T> {
    int getValues(T target, int tweenType, float[] returnValues);

    void apply(T target, int tweenType, float[] newValues);
}
