/*
 * Draws a sprite region as a radial, clock-style fill of a rectangle. On each draw, drawScaled
 * works out mirroring and updateVertices rebuilds up to three textured quads, but only when the
 * rectangle, angle or UVs changed; writeCorner maps each corner's position to texture coordinates
 * inside the region, and writeVertex applies the mirror. The filled part runs from the ray
 * pointing straight down from the centre, through decreasing angles, to the ray at startAngle +
 * skew degrees. quadCount tells draw how many quads of the shared vertices array to send.
 */
package ad.splash;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ArrowShape implements Drawable {

    /**
     * Texture that all quads are drawn from, taken from the sprite.
     */
    private Texture texture;
    /**
     * Three quads of four vertices, at five floats each. Slot 2 of each vertex, the packed colour,
     * is written at draw time.
     */
    private final float[] vertices = new float[60];
    /**
     * Starts true, so the first draw always builds the vertices; drawScaled sets it again when the
     * mirroring changes.
     */
    private boolean dirty = true;
    /**
     * Counts quads, not vertices. draw sends quadCount * 20 floats.
     */
    private int quadCount = 0;
    /**
     * Added to skew to give the end ray's angle in degrees; with skew 0 the end ray points
     * straight down.
     */
    private float startAngle = 270.0F;
    /**
     * Either 1 or -1, reset on each drawScaled call; -1 makes writeVertex mirror positions on that
     * axis.
     */
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    /**
     * Layout size reported through the Drawable interface; drawing never reads it.
     */
    private float minWidth = 0.0F;
    /**
     * Width and height of the drawn rectangle in batch units; they start as the sprite's size and
     * are replaced on each drawScaled call.
     */
    private float radiusX;
    private float radiusY;
    /**
     * Padding values only stored and returned for the Drawable interface; drawing ignores them.
     */
    private float innerLeft = 0.0F;
    private float innerTop = 0.0F;
    private float innerRight = 0.0F;
    private float innerBottom = 0.0F;
    /**
     * Region bounds in texture space, from the sprite's U, V, U2 and V2.
     */
    private float left;
    private float top;
    private float right;
    private float bottom;
    /**
     * Extent of the region in texture space (U2 - U, V2 - V), not in pixels; writeCorner scales it
     * by a corner's fraction of the rectangle.
     */
    private float width;
    private float height;
    /**
     * Lower-left corner of the drawn rectangle; together with offsetX and offsetY it is the point
     * writeVertex mirrors about.
     */
    private float originX;
    private float originY;
    /**
     * Stored by updateVertices so that draw can reuse the last angle passed to drawScaled.
     */
    private float skew;
    private float offsetX;
    private float offsetY;
    private float minHeight = 0.0F;

    @Override
    public float getMinWidth() {
        return minWidth;
    }

    @Override
    public void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public ArrowShape(Sprite region) {

        // Takes the texture, the UV bounds and the pixel size from the sprite, so the first draw
        // already has a full set of inputs.
        this.texture = region.getTexture();

        this.left = region.getU();
        this.top = region.getV();
        this.right = region.getU2();
        this.bottom = region.getV2();

        this.width = right - left;
        this.height = bottom - top;

        this.radiusX = region.getWidth();
        this.radiusY = region.getHeight();
    }

    private final void writeCorner(float[] vertices, int index, float x, float y) {
        // Texture coordinates come from the unmirrored position: u runs from left to right as x
        // crosses the rectangle, and v is flipped, so y = originY gives top + height. Example: the
        // centre gives u = left + width/2 and v = top + height/2. Mirroring only moves positions,
        // so the image flips with them.
        writeVertex(vertices, index, x, y, this.left + this.width * ((x - this.originX) / this.radiusX), this.top + this.height * (1.0F - (y - this.originY) / this.radiusY));
    }

    // Writes the scaled position and the texture coordinates of the vertex starting at index.
    private final void writeVertex(float[] vertices, int index, float x, float y, float u, float v) {
        // With scale 1 this leaves x unchanged; with -1 it reflects x about originX + offsetX, so
        // a mirrored shape lies left of originX instead of right.
        vertices[index] = this.originX + this.offsetX + (x - this.originX - this.offsetX) * this.scaleX;
        vertices[index + 1] = this.originY + this.offsetY + (y - this.originY - this.offsetY) * this.scaleY;
        vertices[index + 3] = u;
        vertices[index + 4] = v;
    }

    // Rebuilds the vertex data only when the shape is dirty or an input has changed.
    protected void updateVertices(float originX, float originY, float radiusX, float radiusY, float skew, float left, float top, float right, float bottom) {

        // Any changed input forces a full rebuild; otherwise the vertices and quadCount from the
        // last build are drawn again. The floats are compared with !=, so even a tiny change
        // rebuilds.
        if (dirty || this.originX != originX || this.originY != originY || this.skew != skew || this.radiusX != radiusX || this.radiusY != radiusY
                || this.left != left || this.top != top || this.right != right || this.bottom != bottom) {

            this.originX = originX;
            this.originY = originY;
            this.radiusX = radiusX;
            this.radiusY = radiusY;
            this.skew = skew;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            // The rectangle's right and top edges and its centre; every quad corner is taken from
            // these and from the hit point.
            final float halfRadiusX = radiusX * 0.5f;
            final float halfRadiusY = radiusY * 0.5f;

            final float rightX = originX + radiusX;
            final float topY = originY + radiusY;

            final float centerX = originX + halfRadiusX;
            final float centerY = originY + halfRadiusY;

            // Direction of the end ray.
            final float viewAngleX = MathUtils.cosDeg(startAngle + skew);
            final float viewAngleY = MathUtils.sinDeg(startAngle + skew);

            // Distance along the ray from the centre to the vertical edges (alphaX) and to the
            // horizontal edges (alphaY). When the direction has no part on an axis, the large
            // constant lets Math.min pick the other axis, and the smaller distance is where the
            // ray leaves the rectangle.
            final float alphaX = viewAngleX != 0 ? Math.abs(halfRadiusX / viewAngleX) : 10000 * 10000;
            final float alphaY = viewAngleY != 0 ? Math.abs(halfRadiusY / viewAngleY) : 10000 * 10000;
            final float alpha = Math.min(alphaX, alphaY);

            // Offset from the centre to where the end ray meets the edge. Example: a 200 by 100
            // rectangle at 315 degrees gives a direction of about (0.707, -0.707), alphaX about
            // 141.4 and alphaY about 70.7, so alpha is 70.7 and the delta is about (50, -50). The
            // ray hits the bottom edge 50 right of centre, and the three-quad case below is taken.
            final float deltaX = alpha * viewAngleX;
            final float deltaY = alpha * viewAngleY;

            // Vertex 1 of quad 0 is always the bottom centre, where the fill starts.
            writeCorner(vertices, 5, originX + halfRadiusX, originY);

            // Quads are chosen by the sign of the direction and by which side it hits. quadCount
            // records how many were filled.
            if (viewAngleX >= 0) {
                // The direction points rightward, so quad 0 covers the whole left half: top
                // centre, bottom centre, bottom left and top left.
                writeCorner(vertices, 15, originX, topY);
                writeCorner(vertices, 0, centerX, topY);

                writeCorner(vertices, 10, originX, originY);

                // Quad 1 starts from the centre and the top centre; its other two corners depend
                // on where the ray hits.
                writeCorner(vertices, 30, centerX, centerY);

                writeCorner(vertices, 35, centerX, topY);

                // The ray hits the right edge: quad 1 covers the top-right corner down to the hit
                // point.
                if (alphaX < alphaY) {
                    writeCorner(vertices, 20, rightX, topY);
                    writeCorner(vertices, 25, rightX, centerY + deltaY);
                    quadCount = 2;
                } else {

                    // The ray hits the top edge: quad 1 is the wedge from the top centre to the
                    // hit point, and the fourth corner is the point halfway between them on the
                    // top edge.
                    if (viewAngleY > 0) {
                        writeCorner(vertices, 25, centerX + deltaX, topY);
                        writeCorner(vertices, 20, centerX + 0.5F * deltaX, topY);
                        quadCount = 2;
                    } else {
                        // The ray hits the bottom edge: quad 1 runs from the top centre round the
                        // right edge to the bottom-right corner, and quad 2 closes the wedge from
                        // there to the hit point on the bottom edge.
                        writeCorner(vertices, 20, rightX, topY);
                        writeCorner(vertices, 25, rightX, originY);

                        writeCorner(vertices, 55, centerX, centerY);

                        writeCorner(vertices, 40, rightX, originY);

                        writeCorner(vertices, 50, centerX + deltaX, originY);
                        writeCorner(vertices, 45, centerX + 0.5F * deltaX, originY);
                        quadCount = 3;
                    }
                }
            } else {
                // The direction points leftward, so only part of the left half is filled, and quad
                // 0 is rebuilt from the centre instead of from the top centre.
                writeCorner(vertices, 0, originX + halfRadiusX, originY + halfRadiusY);
                // The ray hits the left edge: quad 0 runs from the bottom centre through the
                // bottom-left corner to the hit point.
                if (alphaX < alphaY) {
                    writeCorner(vertices, 10, originX, originY);
                    writeCorner(vertices, 15, originX, centerY + deltaY);
                    quadCount = 1;
                } else {
                    // The ray hits the bottom edge left of centre: quad 0 is a thin wedge along
                    // the bottom that ends at the hit point.
                    if (viewAngleY < 0) {
                        writeCorner(vertices, 15, centerX + deltaX, originY);
                        writeCorner(vertices, 10, centerX + 0.5F * deltaX, originY);
                        quadCount = 1;
                    } else {
                        // The ray hits the top edge: quad 0 runs from the bottom centre round to
                        // the top-left corner, and quad 1 carries on along the top edge to the hit
                        // point.
                        writeCorner(vertices, 15, originX, topY);
                        writeCorner(vertices, 10, originX, originY);

                        writeCorner(vertices, 25, centerX, centerY);

                        writeCorner(vertices, 30, originX, topY);

                        writeCorner(vertices, 35, centerX + 0.5F * deltaX, topY);
                        writeCorner(vertices, 20, centerX + deltaX, topY);
                        quadCount = 2;
                    }

                }
            }

            // Cleared so that frames with unchanged inputs skip the rebuild.
            dirty = false;
        }
    }

    @Override
    public void draw (Batch batch, float x, float y, float width, float height) {
        // Uses the skew stored by the last drawScaled call, so a plain draw repeats the last fill
        // angle.
        drawScaled(batch, x, y, width, height, skew);
    }

    /**
     * Draws the fill into the rectangle at x, y with the given size, using skew as the end-angle
     * offset.
     */
    public void drawScaled (Batch batch, float x, float y, float width, float height, float skew) {

        // A negative size is drawn with its absolute value and mirrored through the scale; a
        // change of sign rebuilds the vertices, and a positive size draws unmirrored again.
        dirty |= (width < 0) != (scaleX < 0) || (height < 0) != (scaleY < 0);
        // Example: width -50 sets scaleX to -1 and width to 50. With offsetX at its initial 0,
        // writeVertex then reflects the shape about x, so it covers x - 50 to x.
        scaleX = 1;
        scaleY = 1;
        if (width < 0) {
            scaleX = -1;
            width = -width;
        }
        if (height < 0) {
            scaleY = -1;
            height = -height;
        }

        updateVertices(x, y, width, height, skew, this.left, this.top, this.right, this.bottom);
        // Every vertex of the quads drawn gets the batch's current packed colour, so a tint change
        // applies even when the geometry is reused.
        for (int i = 0; i < quadCount * 4; i++) {
            vertices[i * 5 + 2] = batch.getPackedColor();
        }
        // Each quad is four vertices of x, y, colour, u and v, the layout that Batch.draw with a
        // float array expects.
        batch.draw(this.texture, vertices, 0, quadCount * 20);
    }

    @Override
    public float getLeftWidth() {
        return innerLeft;
    }

    @Override
    public void setLeftWidth(float leftWidth) {
        this.innerLeft = leftWidth;
    }

    @Override
    public float getTopHeight() {
        return innerTop;
    }

    @Override
    public void setTopHeight(float topHeight) {
        this.innerTop = topHeight;
    }

    @Override
    public float getRightWidth() {
        return innerRight;
    }

    @Override
    public void setRightWidth(float rightWidth) {
        this.innerRight = rightWidth;
    }

    @Override
    public float getBottomHeight() {
        return innerBottom;
    }

    @Override
    public void setBottomHeight(float innerBottom) {
        this.innerBottom = innerBottom;
    }

    @Override
    public float getMinHeight() {
        return minHeight;
    }

    @Override
    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }

}
