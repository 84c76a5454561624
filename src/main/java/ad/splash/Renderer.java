package ad.splash;

/**
 * Texture, shader and filter are selected by string name, and blend mode by an int.
 */
public interface Renderer {
    public void begin();

    public void setColor(float r, float g, float b, float a);

    public void setBlendMode(int blend);

    public void setTexture(String texture);

    public void setShader(String colorChange);

    public void setFilter(String filter);

    public void reset();

    public void flush();

    public void end();

    public void release();

    public boolean isDrawing();

    public boolean isBlending();

    public boolean isTextureBound(int unit);

    public boolean isFlushing();
}
