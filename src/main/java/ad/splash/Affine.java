package ad.splash;

/**
 * A 2x3 world transform (identity until set) with getters for its parts.
 */
public class Affine {
    public float m00 = 1, m01 = 0, m02 = 0;
    public float m10 = 0, m11 = 1, m12 = 0;

    public float getTranslateX() {
        return m02;
    }

    public float getTranslateY() {
        return m12;
    }

    public float getM00() {
        return m00;
    }

    public float getM01() {
        return m01;
    }

    public float getM10() {
        return m10;
    }

    public float getM11() {
        return m11;
    }
}
