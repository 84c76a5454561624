package ad.splash;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextLabel extends Actor {
    public int count = 10;
    public enum TextAlignment {
        LEFT
    }
    private ArrayList<Sprite> sprites = new ArrayList<>();
    protected TextAlignment alignment = TextAlignment.LEFT;
    protected boolean visible = true;
    protected Sprite[] glyphs;
    private int glyphWidth;
    private char[] chars;

    /**
     * One glyph sprite per character, cut from the region left to right in glyph_w steps, and
     * drawn in that order. count becomes the text length, replacing the default 10.
     */
    public TextLabel(TextureRegion region, int glyph_w, int glyph_h, String text) {
        count = text.length();
        glyphs = new Sprite[count];
        int offset = 0;
        for (int i = 0; i < count; i++) {
            glyphs[i] = new Sprite(region, offset, 0, glyph_w, glyph_h);
            sprites.add(glyphs[i]);
            offset += glyph_w;
        }
        glyphWidth = glyph_w;
        chars = text.toCharArray();
    }

    @Override
    public void setColor(Color color) {
        // Tints all count glyphs, which the sprites list holds.
        for (int i = 0; i < count; i++)
            glyphs[i].setColor(color);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Draws the sprites list left to right from the label's position, glyphWidth apart.
        if (alignment == TextAlignment.LEFT) {
            for (int i = 0; i < sprites.size(); i++) {
                sprites.get(i).setPosition(getX() + i * glyphWidth, getY());
                sprites.get(i).draw(batch);
            }
        }
    }

    @Override
    public float getWidth() {
        return super.getWidth();
    }

    @Override
    public float getHeight() {
        return super.getHeight();
    }


}
