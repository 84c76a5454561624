/*
 * Holds the data of a textured mesh attachment: vertices, uvs, triangles, edges, hull length, a
 * region and a tint starting opaque white. Only updateWorldVertices computes anything; it sizes a
 * buffer of five floats per vertex and writes texture coordinates by mapping each vertex pair into
 * the region's U/V rectangle. The setters store the given arrays as they are, so vertices and uvs
 * must be set before that call.
 */
package ad.splash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MeshAttachment extends Attachment {

    private final Color color = new Color(1, 1, 1, 1);
    private float[] vertices;
    private float[] uvs;
    private float[] worldVertices;
    private int[] triangles;
    private int hullLength;
    private TextureRegion region;
    private short[] edges;
    private String path;
    private float rotation;
    private float alpha;

    public MeshAttachment(String name) {
        super(name);
    }

    public Color getColor() {
        return color;
    }

    /**
     * The loop count comes from uvs but the values are read from vertices, so vertices needs at
     * least uvs.length floats; only offsets 3 and 4 of each vertex are written.
     */
    public void updateWorldVertices() {
        float[] worldVertices = this.worldVertices;
        float[] vertices = this.vertices;
        float[] uvs = this.uvs;
        int vertexSize = 2 + 3;
        // Example: 8 uv floats give 4 vertices and 20 floats.
        int worldVerticesLength = uvs.length / 2 * vertexSize;
        if (this.worldVertices == null || this.worldVertices.length != worldVerticesLength)
            this.worldVertices = worldVertices = new float[worldVerticesLength];
        float u = 0, v = 0, width = 0, height = 0;
        TextureRegion region = this.region;
        // Without a region the unit rectangle is used, so each pair passes through unchanged.
        if (region == null) {
            u = v = 0;
            width = height = 1;
        } else {
            u = region.getU();
            v = region.getV();
            width = region.getU2() - u;
            height = region.getV2() - v;
        }
        // texture coordinates go to offsets 3 and 4 of each 5-float vertex
        if ((region instanceof TextureAtlas.AtlasRegion) && ((TextureAtlas.AtlasRegion) region).rotate) {
            // A rotated atlas region swaps the axes; example: pair (0.25, 1) with u 0.5, v 0,
            // width and height 0.5 gives (1.0, 0.375).
            for (int i = 0, w = 3; i < uvs.length; i += 2, w += vertexSize) {
                worldVertices[w] = u + vertices[i + 1] * width;
                worldVertices[w + 1] = v + height - vertices[i] * height;
            }
        } else {
            for (int i = 0, w = 3; i < uvs.length; i += 2, w += vertexSize) {
                worldVertices[w] = u + vertices[i] * width;
                worldVertices[w + 1] = v + vertices[i + 1] * height;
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
