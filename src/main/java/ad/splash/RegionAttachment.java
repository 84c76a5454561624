/*
 * Turns a rectangular textured region into the four vertices a sprite batch draws. updateOffset
 * computes the quad's corner positions from width, height, scale, rotation, x and y, trimmed to an
 * atlas region's packed area. setRegion writes the texture coordinates. updateWorldVertices then
 * moves the corners by the skeleton position and slot transform and packs the tinted colour.
 * updateOffset must run after any size, scale, rotation or position change and before
 * updateWorldVertices, which only reads the stored offsets.
 */
package ad.splash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.NumberUtils;
import com.esotericsoftware.spine.Skeleton;

public class RegionAttachment extends Attachment {

    private final Color color = new Color(1, 1, 1, 1);
    /**
     * Four vertices of five floats each: x, y, packed colour, u, v.
     */
    private final float[] worldVertices = new float[5 * 4];
    /**
     * Local corner positions as x, y pairs, written by updateOffset.
     */
    private final float[] offset = new float[4 * 2];
    private TextureRegion region;
    private float x, y;
    private float scaleX = 1, scaleY = 1;
    private float rotation;
    private float width, height;

    private String path;

    public RegionAttachment(String name) {
        super(name);
    }

    public float getX() {
        return x;
    }

    public Color getColor() {
        return color;
    }

    /**
     * The texture region for this attachment.
     */
    public TextureRegion getRegion() {
        // Fails with IllegalStateException instead of returning null when setRegion was never
        // called.
        TextureRegion region = this.region;
        if (region == null) throw new IllegalStateException("Region has not been set: " + this);
        return region;
    }

    public void updateOffset() {

        float width = getWidth();
        float height = getHeight();

        // Corners start centred on the origin; example: width 100 and height 50 give x from -50 to
        // 50 and y from -25 to 25.
        float localX2 = width / 2;
        float localY2 = height / 2;
        float localX = -localX2;
        float localY = -localY2;
        // Atlas offsets move the edges in to where the packed pixels lie. Example: width 100,
        // originalWidth 100, offsetX 10 and packedWidth 80 give x from -40 to 40. A rotated region
        // uses packedHeight for x and packedWidth for y.
        if (region instanceof TextureAtlas.AtlasRegion) {
            TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) this.region;
            if (!region.rotate) {
                localX += region.offsetX / region.originalWidth * width;
                localY += region.offsetY / region.originalHeight * height;
                localX2 -= width * ((region.originalWidth - region.offsetX - region.packedWidth) / region.originalWidth);
                localY2 -= ((region.originalHeight - region.offsetY) - region.packedHeight) / region.originalHeight * height;
            } else {
                localX += region.offsetX / region.originalWidth * width;
                localY += region.offsetY / region.originalHeight * height;
                localX2 -= width * ((region.originalWidth - region.offsetX - region.packedHeight) / region.originalWidth);
                localY2 -= ((region.originalHeight - region.offsetY) - region.packedWidth) / region.originalHeight * height;
            }
        }
        // Scale applies to the trimmed corners, not to x and y.
        localX *= getScaleX();
        localY *= getScaleY();
        localX2 *= getScaleX();
        localY2 *= getScaleY();
        // rotation goes to MathUtils.cos and sin unchanged, so it is in radians.
        float rotation = getRotation();
        float cos = MathUtils.cos(rotation);
        float sin = MathUtils.sin(rotation);
        float x = getX(), y = getY();
        float localXCos = localX * cos + x;
        float localXSin = localX * sin;
        float localYCos = localY * cos + y;
        float localYSin = localY * sin;
        float localX2Cos = localX2 * cos + x;
        float localX2Sin = localX2 * sin;
        float localY2Cos = localY2 * cos + y;
        float localY2Sin = localY2 * sin;
        float[] offset = this.offset;
        // Corner order is (min x, min y), (min x, max y), (max x, max y), (max x, min y), each
        // rotated and then shifted by x and y.
        offset[0] = localXCos - localYSin;
        offset[1] = localYCos + localXSin;
        offset[2] = localXCos - localY2Sin;
        offset[3] = localY2Cos + localXSin;
        offset[4] = localX2Cos - localY2Sin;
        offset[5] = localY2Cos + localX2Sin;
        offset[6] = localX2Cos - localYSin;
        offset[7] = localYCos + localX2Sin;
    }

    /**
     * Texture coordinates are written once here and kept by updateWorldVertices. Unrotated,
     * vertices 1 to 4 get (U2, V2), (U, V2), (U, V), (U2, V); a rotated atlas region shifts these
     * by one vertex, so vertex 1 gets (U2, V).
     */
    public void setRegion(TextureRegion region) {
        if (region == null) throw new IllegalArgumentException("region cannot be null.");
        this.region = region;
        float[] worldVertices = this.worldVertices;
        if ((region instanceof TextureAtlas.AtlasRegion) && ((TextureAtlas.AtlasRegion) region).rotate) {
            worldVertices[13] /*U3*/ = region.getU();
            worldVertices[14] /*V3*/ = region.getV2();
            worldVertices[18] /*U4*/ = region.getU();
            worldVertices[19] /*V4*/ = region.getV();
            worldVertices[3] /*U1*/ = region.getU2();
            worldVertices[4] /*V1*/ = region.getV();
            worldVertices[8] /*U2*/ = region.getU2();
            worldVertices[9] /*V2*/ = region.getV2();
        } else {
            worldVertices[8] /*U2*/ = region.getU();
            worldVertices[9] /*V2*/ = region.getV2();
            worldVertices[13] /*U3*/ = region.getU();
            worldVertices[14] /*V3*/ = region.getV();
            worldVertices[18] /*U4*/ = region.getU2();
            worldVertices[19] /*V4*/ = region.getV();
            worldVertices[3] /*U1*/ = region.getU2();
            worldVertices[4] /*V1*/ = region.getV2();
        }
    }

    /**
     * Needs a slot whose skeleton is set, and reads the offsets from the last updateOffset call.
     */
    public void updateWorldVertices(Slot slot, boolean premultiplyAlpha) {
        Skeleton skeleton = slot.getSkeleton();
        Color skeletonColor = skeleton.getColor();
        Color slotColor = slot.getColor();

        Color regionColor = color;
        // Alpha is skeleton times slot times attachment alpha, scaled to 0..255. Example: 1 *
        // 0.5 * 1 gives 127.5, which is truncated to 127.
        float alpha = skeletonColor.a * slotColor.a * regionColor.a * 255;
        // With premultiplyAlpha the colour channels are scaled by alpha times 255 instead of 255;
        // example: alpha 127.5 and a red product of 1 give red 127.
        float multiplier = premultiplyAlpha ? alpha : 255;
        // Packs alpha, blue, green and red from the high byte down, the layout intToFloatColor
        // turns into a float colour.
        int packedColor = ((int) alpha << 24) | ((int) (skeletonColor.b * slotColor.b * regionColor.b * multiplier) << 16)
                | ((int) (skeletonColor.g * slotColor.g * regionColor.g * multiplier) << 8)
                | ((int) (skeletonColor.r * slotColor.r * regionColor.r * multiplier));
        float floatColor = NumberUtils.intToFloatColor(packedColor);

        float[] worldVertices = this.worldVertices;
        float[] offset = this.offset;
        Affine2 transform = slot.getTransform();
        // Translation is the skeleton position plus the slot transform's. The transform's
        // 2x2 part is applied to each corner offset.
        float x = skeleton.getX() + transform.m02;
        float y = skeleton.getY() + transform.m12;
        float m00 = transform.m00;
        float m01 = transform.m01;
        float m10 = transform.m10;
        float m11 = transform.m11;

        // Vertex 1 takes the (max x, min y) corner from offset 6 and 7, and vertices 2 to 4 take
        // offsets 0 to 5 in order, matching the texture coordinates set in setRegion.
        float offX = offset[6];
        float offY = offset[7];
        worldVertices[0 /*V1*/] = offX * m00 + offY * m01 + x;
        worldVertices[1 /*V1Y*/] = offX * m10 + offY * m11 + y;
        worldVertices[2 /*C1*/] = floatColor;

        offX = offset[0];
        offY = offset[1];
        worldVertices[5 /*V2*/] = offX * m00 + offY * m01 + x;
        worldVertices[6 /*V2Y*/] = offX * m10 + offY * m11 + y;
        worldVertices[7 /*C2*/] = floatColor;

        offX = offset[2];
        offY = offset[3];
        worldVertices[10 /*V3*/] = offX * m00 + offY * m01 + x;
        worldVertices[11/*V3Y*/] = offX * m10 + offY * m11 + y;
        worldVertices[12 /*C3*/] = floatColor;

        offX = offset[4];
        offY = offset[5];
        worldVertices[15 /*V4*/] = offX * m00 + offY * m01 + x;
        worldVertices[16 /*V4Y*/] = offX * m10 + offY * m11 + y;
        worldVertices[17/*C4*/] = floatColor;
    }

    public float[] getWorldVertices() {
        return worldVertices;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setX(float x) {
        this.x = x;
    }
}
