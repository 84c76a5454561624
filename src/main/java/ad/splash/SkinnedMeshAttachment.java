/*
 * Holds a textured mesh attachment weighted to bones: vertices, bone indices, uvs, triangles,
 * edges, hull length, a region and a tint starting opaque white. updateWorldVertices sizes a
 * buffer of five floats per vertex pair and writes each pair's texture coordinates at offsets 3
 * and 4, mapped into the region's U/V rectangle. setVertices must come first, since the vertex
 * count is read from that array.
 */
package ad.splash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SkinnedMeshAttachment extends Attachment {

    private final Color color = new Color(1, 1, 1, 1);

    private float[] vertices;
    private int[] bones;

    private float[] uvs;
    private float[] worldVertices;
    private int[] triangles;
    private int hullLength;
    private TextureRegion region;
    private short[] edges;
    private String path;
    private float rotation;
    private float alpha;

    public SkinnedMeshAttachment(String name) {
        super(name);
    }

    public Color getColor() {
        return color;
    }

    public void updateWorldVertices() {
        float[] worldVertices = this.worldVertices;
        float[] skeletonVertices = this.vertices;
        int verticesCount = skeletonVertices.length;
        int vertexSize = 2 + 3;
        // Example: 6 vertex floats give 3 vertices and a 15-float buffer; a buffer of matching
        // length is reused, others are replaced.
        int worldVerticesLength = verticesCount / 2 * vertexSize;
        if (this.worldVertices == null || this.worldVertices.length != worldVerticesLength)
            this.worldVertices = worldVertices = new float[worldVerticesLength];
        float u = 0, v = 0, width = 0, height = 0;
        TextureRegion region = this.region;
        // setRegion rejects null, so this unit rectangle applies only while no region has been
        // set; pairs then pass through unchanged.
        if (region == null) {
            u = v = 0;
            width = height = 1;
        } else {
            u = region.getU();
            v = region.getV();
            width = region.getU2() - u;
            height = region.getV2() - v;
        }

        // For a rotated atlas region u comes from the pair's second value and v is flipped from
        // the region's far edge. Example: pair (0.5, 0.2) with u 0, v 0, width and height 1 gives
        // (0.2, 0.5).
        if ((region instanceof TextureAtlas.AtlasRegion) && ((TextureAtlas.AtlasRegion) region).rotate) {
            for (int i = 0, w = 3; i < verticesCount; i += 2, w += vertexSize) {
                worldVertices[w] = u + (skeletonVertices[i + 1] * width);
                worldVertices[w + 1] = v + height - (skeletonVertices[i] * height);
            }
        } else {
            // Unrotated regions map each pair linearly into the rectangle.
            for (int i = 0, w = 3; i < verticesCount; i += 2, w += vertexSize) {
                worldVertices[w] = u + (skeletonVertices[i] * width);
                worldVertices[w + 1] = v + (skeletonVertices[i + 1] * height);
            }
        }
    }

    public float[] getUvs() {
        return uvs;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setVertices(float[] vertices) {
        this.vertices = vertices;
    }

    public void setBones(int[] bones) {
        this.bones = bones;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The texture region for this attachment.
     */
    public void setRegion(TextureRegion region) {
        if (region == null) throw new IllegalArgumentException("region cannot be null.");
        this.region = region;
    }

    public void setUvs(float[] uvs) {
        this.uvs = uvs;
    }

    public void setTriangles(int[] triangles) {
        this.triangles = triangles;
    }

    public void setEdges(short[] edges) {
        this.edges = edges;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setHullLength(int hullLength) {
        this.hullLength = hullLength;
    }
}
