package ad.splash;

/**
 * A texture path and the x, y, width and height of a region in that texture
 */
public class RegionEntry {

    public int getX() {
        return x;
    }

    private int y;
    private int height;
    private String path;


    private int x;

    public void setX(int x) {
        this.x = x;
    }

    public void setPath(String value) {
        path = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public String getPath() {
        return path;
    }

    private int width;
}
