/*
 * Named attachment that only stores the vertex array handed to setVertices.
 */
package ad.splash;

public class BoundingBoxAttachment extends Attachment {
    private float[] vertices;

    public BoundingBoxAttachment(String name) {
        super(name);
    }

    public void setVertices(float[] vertices) {
        this.vertices = vertices;
    }
}
