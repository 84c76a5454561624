/*
 * Image button that carries an integer index and an arbitrary data object for the code handling
 * it. It adds no drawing or input behaviour of its own.
 */
package ad.splash;

public class ItemButton extends ImageButtonBase {

    private Object data;
    private int index;

    public ItemButton(ImageButtonBase.ImageButtonStyle source) {
        super(source);
    }

    public int getIndex() {
        return index;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
