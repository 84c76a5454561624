/*
 * Mutable poolable row and column pair; reset returns both fields to zero.
 */
package ad.splash;

import com.badlogic.gdx.utils.Pool;

public class Cell implements Pool.Poolable {
    public int row = 0;
    public int col = 0;

    @Override
    public void reset() {
        row = 0;
        col = 0;
    }
}
