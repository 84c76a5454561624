/*
 * Draws a number or text as a row or column of glyph sprites. Slots 0–9 hold the digits and slot
 * 10 the 'A' glyph, cut from a strip region, taken from a list or copied from another display. The
 * text lives in a ScoreCounter label, filled by setValue when not counting or by setText. draw
 * picks a layout by alignment and may place a sign sprite beside, above or below the digits. Each
 * layout helper moves the shared glyph sprites and then draws them, so positions are rewritten on
 * every draw. Scale, colour and alpha are pushed into the sprites, and vertical layouts rotate
 * them.
 */
package ad.splash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StringBuilder;

public class DigitDisplay extends BaseActor {
    /**
     * Eleven slots: each digit sits at its own index, and slot 10 is drawn for 'A'.
     */
    protected Sprite[] digits = new Sprite[11];
    protected Sprite sign;
    private int value = 0;
    protected Alignment alignment;
    protected boolean hasSign;
    /**
     * Box width that CENTER and LEFT_RIGHT lay the digits out in. setWidth sets it and reset
     * zeroes it.
     */
    private float width = 0f;
    protected ScoreCounter label;
    private float offsetX = 0f;
    private float offsetY = 0f;
    /**
     * Extra alpha multiplier passed to sprite drawing in the LEFT layout and drawScaledText. A
     * value of 1 leaves sprite alpha as it is.
     */
    private float alphaModulation = 1f;
    /**
     * When false, LEFT and V_SHOW_LEFT draw only the sign.
     */
    protected boolean digitsVisible;

    public DigitDisplay(TextureRegion region, int charWidth, int charHeight,
                        int space, int[] negX, int[] negW) {
        hasSign = false;
        label = new ScoreCounter("");
        alignment = Alignment.LEFT;
        digitsVisible = true;
        // Slot i starts at i*charWidth plus its negX nudge and space, and is charWidth plus its
        // negW wide. For example, charWidth 10, space 2 and negX[3]=1 put slot 3 at x 33.
        int start = 0;
        for (int i = 0; i < 11; i++) {
            // Null or short adjustment arrays give zero for the missing slots.
            int plusX = negX != null && negX.length > i ? negX[i] : 0;
            int plusW = negW != null && negW.length > i ? negW[i] : 0;
            digits[i] = new Sprite(region, start + plusX + space,
                    0, charWidth + plusW, charHeight);
            start += charWidth;
        }
    }

    /**
     * Slots past the list size stay null, and copying, fading and recolouring skip them. A list
     * longer than 11 throws ArrayIndexOutOfBoundsException.
     */
    public DigitDisplay(Array<Sprite> charDigits) {
        hasSign = false;
        label = new ScoreCounter("");
        alignment = Alignment.LEFT;
        digitsVisible = true;
        for (int i = 0; i < charDigits.size; i++) {
            digits[i] = charDigits.get(i);
        }
    }

    public DigitDisplay(DigitDisplay digitDisplay) {
        hasSign = false;
        label = new ScoreCounter("");
        alignment = Alignment.LEFT;
        digitsVisible = true;
        // Each non-null glyph is rebuilt as a fresh Sprite from its region, so moves and
        // recolouring here leave the source alone. The source's colour, rotation and scale are not
        // carried over, and neither are its sign or alignment.
        for (int i = 0; i < 11; i++) {
            if (digitDisplay.getDigit(i) != null)
                digits[i] = new Sprite(digitDisplay.getDigit(i));
        }
    }

    /**
     * Starts half the run's width left of x so the digits centre on it. The width is slot 0's
     * unscaled width times the full length, so skipped non-digits still count. For example, 4
     * chars of width 10 start at x-20. Returns the end offset from x.
     */
    public float drawCentered(Batch batch, StringBuilder charSequence, float x, float y) {
        float f = 0f;
        float totalWidth = digits[0].getWidth() * charSequence.length();
        f -= totalWidth / 2f;
        for (int i = 0; i < charSequence.length(); i++) {
            char ch = charSequence.charAt(i);
            // Only digits are drawn and advance the pen; other characters draw nothing here.
            if (ch >= '0' && ch <= '9') {
                float glyphWidth = digits[ch - '0'].getWidth();
                digits[ch - '0'].setPosition(x + f, y);
                digits[ch - '0'].draw(batch);
                // The pen advances by that glyph's own unscaled width, so glyphs of differing
                // width pack tightly.
                f += glyphWidth;
            }
        }
        return f;
    }

    public TextureRegion getDigit(int i) {
        return digits[i];
    }

    @Override
    public void reset() {
        super.reset();
        hasSign = false;
        // Alignment, the sign sprite and the label text are kept; only the sign flag, value and
        // width reset.
        value = 0;
        width = 0;
        digitsVisible = true;
    }

    @Override
    public void setAlpha(float alpha) {
        // Only the alpha channel changes; each sprite keeps its RGB.
        for (int i = 0; i < this.digits.length; i++) {
            if (digits[i] == null)
                continue;
            Color color = digits[i].getColor();
            digits[i].setColor(color.r, color.g, color.b, alpha);
        }
        if (sign != null) {
            Color color = sign.getColor();
            sign.setColor(color.r, color.g, color.b, alpha);
        }

    }

    public void setValue(int value, boolean counter) {
        this.value = value;
        // With counter false the label is disabled and set straight to the value. With counter
        // true it is enabled and not given the value here.
        this.label.setEnabled(counter);
        if (!counter) {
            this.label.setValue(value);
        }
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
        for (int i = 0; i < 11; i++) {
            if (digits[i] != null)
                digits[i].setColor(color);
        }
        // The sign is only recoloured once it has been enabled.
        if (this.hasSign && sign != null) {
            sign.setColor(color);
        }
    }

    @Override
    public void draw(Batch batch) {
        float w = 0, h = 0;
        // The sign sits at the position and the digits follow after a 2-unit gap, raised by half
        // the height difference to centre them on it. For example, a sign 20 wide and 30 tall with
        // 20-tall digits puts the digits at posX+22, posY+5.
        if (alignment == Alignment.LEFT) {
            if (hasSign) {
                sign.setPosition(posX, posY);
                sign.draw(batch, alphaModulation);
                w += sign.getWidth() + 2;
                h = (sign.getHeight() - digits[0].getHeight()) / 2;
            }
            if (digitsVisible)
                drawScaledText(batch, label.getLabel(), w + posX, h + posY);
        } else if (alignment == Alignment.V_SHOW_LEFT) {
            if (hasSign) {
                sign.setPosition(posX, posY);
                sign.draw(batch);
            }
            if (digitsVisible)
                drawColumn(batch, label.getLabel(), posX, posY - digits[0].getWidth() - 2);
        } else if (alignment == Alignment.CENTER) {
            // Centres the run in width using unscaled slot-0 width; no sign is drawn. For example,
            // width 100 and 3 chars of width 10 start at posX+35.
            w = (width - label.getLabel().length() * digits[0].getWidth()) / 2f;
            drawScaledText(batch, label.getLabel(), w + posX, posY);
        } else if (alignment == Alignment.CENTER_SCALE) {
            // With a sign, w becomes half of digits plus sign, times scale. For example, at scale
            // 1 with 3 chars and a sign all of width 10, w is 20 and the sign is centred at
            // posX-20. w then drops to 10, so the digits centre at posX-10, posX and posX+10.
            // Without a sign, the digits centre from posX onward.
            w = label.getLabel().length() * digits[0].getWidth();
            if (hasSign) {
                w += sign.getWidth();
                w = w / 2f;
                w *= this.scale;
            } else {
                w = 0;
            }
            if (hasSign) {
                ActorPlacer.centerActor(sign, posX - w, posY);
                sign.draw(batch);
                w -= sign.getWidth() * this.scale;
            }
            drawCenteredDigits(batch, label.getLabel(), posX - w * this.scale, posY);
        } else if (alignment == Alignment.LEFT_RIGHT) {
            if (hasSign) {
                sign.setPosition(posX, posY);
                sign.draw(batch);
                w += sign.getWidth();
            }
            // The start comes from width alone, so the digits end at posX+width. For example,
            // width 100 and 3 chars of width 10 start at posX+70.
            w = width  - label.getLabel().length() * digits[0].getWidth();
            h = (sign.getHeight() - digits[0].getHeight()) / 2;
            drawScaledText(batch, label.getLabel(), w + posX, h + posY);
        } else if (alignment == Alignment.TOP_BOTTOM) {
            if (hasSign) {
                // The digits are drawn centred on posX only when the sign is enabled, and h adds a
                // 2-unit gap before the sign.
                drawCentered(batch, label.getLabel(), posX, posY);
                h += 2;
            }
            // The sign, when there is one, goes below the digits, centred on posX.
            if (sign != null) {
                w = sign.getWidth();
                sign.setPosition(posX - w / 2f, posY - h - sign.getHeight());
                sign.draw(batch);
            }
        } else if (alignment == Alignment.V_SHOW) {
            // The column starts one glyph width plus 2 below posY and is shifted by (sign width −
            // glyph width)/2 to centre it under the sign, plus the stored offsets.
            if (sign != null) {
                sign.setPosition(posX, posY);
                sign.draw(batch);
                w = (sign.getWidth() - digits[0].getWidth()) / 2;
            }
            drawColumn(batch, label.getLabel(), w + posX + this.offsetX, posY - digits[0].getWidth() - 2 + this.offsetY);
        } else if (alignment == Alignment.V_SHOW_CENTER) {
            w = 0;
            // For example, 3 chars of width 10 and a sign of width 20 give w 25, so the sign goes
            // at posX-25. w then becomes 45, and the column top lands at posY+22.5-12.
            w += label.getLabel().length * digits[0].getWidth();
            if (sign != null) {
                w += sign.getWidth();
                w = w / 2;
                sign.setPosition(posX - w, posY);
                sign.draw(batch);
                w += sign.getWidth();
            }
            drawColumnAlt(batch, label.getLabel(), posX, w / 2 + (posY - digits[0].getWidth() - 2));
        }
    }

    public void setSign(Sprite region) {
        // A null region clears the sign but leaves hasSign as it was.
        this.sign = region;
        if (region != null) {
            enableSign();
        }
    }
    public void setSignWithAlignment(Sprite region,Alignment alignment) {
        // Sets alignment directly, so the glyph rotation that setAlignment applies for vertical
        // layouts is not applied here.
        this.sign = region;
        enableSign();
        this.alignment = alignment;
    }
    public void setText(StringBuilder s) {
        // Disables counting and copies the text into the label; the stored value is left
        // unchanged.
        this.label.setEnabled(false);
        this.label.setLabelFrom(s);
    }

    public void setAlignment(Alignment a) {
        this.alignment = a;
        // Vertical layouts stack rotated glyphs. Switching to another alignment later does not
        // undo the rotation.
        if (this.alignment == Alignment.V_SHOW) {
            rotateDigits(-90);
        }
        if (this.alignment == Alignment.V_SHOW_CENTER) {
            rotateDigits(-90);
        }
    }

    public float drawColumn(Batch batch, StringBuilder cs, float x, float y) {
        float h = 0f;
        // The step is slot-0 width times scale, because rotated glyphs stack along their width.
        // Spaces advance without drawing, and other characters are skipped without advancing.
        float hh = this.digits[0].getWidth() * scale;
        for (int i = 0; i < cs.length(); i++) {
            char ch = cs.charAt(i);
            if (ch >= '0' && ch <= '9') {
                digits[ch - '0'].setPosition(x, y - h);
                digits[ch - '0'].draw(batch);

                h += hh;
            } else if (ch == 'A') {
                digits[10].setPosition(x, y - h);
                digits[10].draw(batch);

                h += hh;
            } else if (ch == ' ') {
                h += hh;
            }
        }
        return h;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public Color getCurrentColor() {
        // Slot 0's colour stands for the whole display.
        return digits[0].getColor();
    }

    public void enableSign() {
        this.hasSign = true;
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        if (this.sign != null) {
            this.sign.setScale(scale);
        }
        for (int i = 0; i < 10; i++) {
            this.digits[i].setScale(scale);
        }
    }

    public void setValueInstant(int value) {
        this.setValue(value, false);
    }

    /**
     * Same stepping and character handling as drawColumn.
     */
    public float drawColumnAlt(Batch batch, StringBuilder charSequence, float x, float y) {
        float f = 0f;
        float step = this.digits[0].getWidth() * scale;
        for (int i = 0; i < charSequence.length(); i++) {
            char c = charSequence.charAt(i);
            if (c >= '0' && c <= '9') {
                digits[c - '0'].setPosition(x, y - f);
                digits[c - '0'].draw(batch);

                f += step;
            } else if (c == 'A') {
                digits[10].setPosition(x, y - f);
                digits[10].draw(batch);

                f += step;
            } else if (c == ' ') {
                f += step;
            }
        }
        return f;
    }

    /**
     * Digits run rightward from x and each step advances by the same fixed width.
     */
    protected float drawScaledText(Batch batch, StringBuilder charSequence, float x, float y) {
        float f = 0f;
        // For example, a slot-0 width of 10 at scale 2 puts the glyphs at x, x+20, x+40.
        float step = this.digits[0].getWidth() * scale;
        for (int i = 0; i < charSequence.length(); i++) {
            char c = charSequence.charAt(i);
            if (c >= '0' && c <= '9') {
                digits[c - '0'].setPosition(x + f, y);
                digits[c - '0'].draw(batch, this.alphaModulation);
                f += step;
            } else if (c == 'A') {
                digits[10].setPosition(x + f, y);
                digits[10].draw(batch, this.alphaModulation);
                f += step;
            } else if (c == ' ') {
                f += step;
            }
        }
        return f;
    }

    public void setAlphaModulation(float alphaModulation) {
        this.alphaModulation = alphaModulation;
    }

    public float getDigitWidth() {
        return digits[0].getWidth();
    }

    protected float drawCenteredDigits(Batch batch, StringBuilder charSequence, float x, float y) {
        float f = 0f;
        float step = this.digits[0].getWidth() * scale;
        for (int i = 0; i < charSequence.length(); i++) {
            char ch = charSequence.charAt(i);
            if (ch >= '0' && ch <= '9') {
                // Each glyph is centred on x+f using its unscaled size, while the step is scaled.
                // 'A' and spaces are skipped without advancing.
                ActorPlacer.centerActor(digits[ch - '0'], x + f, y);
                digits[ch - '0'].draw(batch);

                f += step;
            }
        }
        return f;
    }

    /**
     * Turns every glyph to -90 degrees whatever the angle given.
     */
    public void rotateDigits(float angle) {
        for (int i = 0; i < 11; i++) {
            digits[i].setRotation(-90);
        }
    }

    public void setWidth(float width) {
        this.width = width;
    }

}
