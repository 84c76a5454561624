/*
 * Image that keeps an ordered list of drawables and shows one at a time. The first item added
 * becomes visible and sizes the image, and showItem switches to another item by position. It also
 * carries an index and a data object for the code that uses it.
 */
package ad.splash;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

public class ViewSequence extends Image {

    private int index;
    private Object data;

    private Array<Drawable> items = new Array<>(4);
    /**
     * Stays -1 until the first item is added, meaning nothing from the list is shown yet.
     */
    private int currentIndex = -1;

    public ViewSequence() {
        super();
    }

    public ViewSequence(Drawable source) {
        super(source);
    }

    public int getIndex() {
        return index;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void addItem(Drawable item) {

        items.add(item);
        // The first item added becomes the shown one.
        if (items.size == 1) {
            setDrawable(item);
            currentIndex = 0;
            setSize(getPrefWidth(), getPrefHeight());
        }
    }

    /**
     * Indices at or beyond the item count are ignored, while a negative index goes on to items.get
     * and throws. Switching does not resize the image; invalidateHierarchy asks layout to
     * recompute.
     */
    public void showItem(int index) {
        if (index < items.size) {
            setDrawable(items.get(index));
            invalidateHierarchy();
            currentIndex = index;
        }
    }

}
