/*
 * Draws an integer as digit sprites, with an optional icon, in one of four layouts. Digit sprites
 * 0 to 9 and a sign icon come from a DigitDisplay and are scaled once at construction. The shown
 * text comes from a ScoreCounter: setValue either pushes a value into it directly or stores it and
 * enables animation. Once running is on and elapsed time passes duration, act asks the counter to
 * animate to the stored value. draw then reads the counter's label and places digits and icon by
 * the current alignment.
 */
package ad.splash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.StringBuilder;

public class NumberLabel extends Actor {

    /**
     * Subtracted after each digit's advance, so a positive value overlaps digits; it starts at 0.
     */
    private float spacing;
    public enum Alignment{
        LEFT, LEFT_RIGHT, TOP_BOTTOM, CENTER
    }
    protected Sprite[] digits = new Sprite[10];
    protected Sprite icon;
    private float duration;
    private float elapsed;
    private int value = 0;
    /**
     * Width the LEFT_RIGHT and CENTER layouts fit the number into; it starts at 0.
     */
    private float maxWidth = 0;
    private boolean running = false;
    private boolean enabled = false;

    protected Alignment alignment = Alignment.LEFT;
    private boolean hasIcon = false;

    protected ScoreCounter text;
    protected boolean drawText = true;

    /**
     * Digit sprite i is cut from atlas.getDigit(i), so text characters '0' to '9' index this array
     * directly.
     */
    public NumberLabel(DigitDisplay atlas, float scale) {
        spacing = 0;
        duration = 0;
        elapsed = 0;
        text = new ScoreCounter("");
        for (int i = 0; i < 10; i++) {
            digits[i] = new Sprite(atlas.getDigit(i));
            digits[i].setSize(digits[i].getRegionWidth()*scale,digits[i].getRegionHeight()*scale);
        }

        // setIcon also sets alignment to LEFT here.
        if (atlas.hasSign) {
            this.setIcon(new Sprite(atlas.sign),Alignment.LEFT);
            icon.setSize(icon.getRegionWidth()*scale,icon.getRegionHeight()*scale);
        }
    }

    public float drawNumber(Batch batch, StringBuilder text, float x, float y) {
        // Starts half the text length times the unscaled digit width left of x, so the number
        // centres on x; example: 4 characters of width 10 start at x - 20. Non-digit characters
        // are skipped but still count toward that start.
        float number_width = 0f - text.length() * digits[0].getRegionWidth() / 2f;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 48 && c <= 57) {
                float advance = digits[c - 48].getWidth();
                digits[c - 48].setPosition(x + number_width, y);
                digits[c - 48].draw(batch);
                number_width = number_width + advance - spacing;
            }
        }
        return number_width;
    }

    /**
     * Draws from x rightwards, applying alpha to each digit, and returns the total advance;
     * example: 3 digits of width 10 with spacing 1 give 27.
     */
    protected float drawNumberAligned(Batch batch, StringBuilder text, float x, float y, float alpha) {
        float number_width = 0f;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 48 && c <= 57) {
                float advance = digits[c - 48].getRegionWidth();
                digits[c - 48].setPosition(x + number_width, y);
                digits[c - 48].setAlpha(alpha);
                digits[c - 48].draw(batch);
                number_width = number_width + advance - spacing;
            }
        }
        return number_width;
    }

    public NumberLabel setAlignment(Alignment align) {
        this.alignment = align;
        return this;
    }

    @Override
    public void act(float delta) {
        if(running) {
            // elapsed is never reset, so once it passes duration every later frame calls
            // updateText again.
            elapsed += delta;
            if (elapsed > duration) {
                updateText();
            }
        }
        super.act(delta);
    }

    /**
     * Animated values are kept for updateText; non-animated ones go straight to the counter's
     * label.
     */
    public void setValue(int value, boolean animated) {
        this.value = value;
        this.text.setEnabled(animated);
        if (!animated)
            this.text.setValue(value);
    }

    public void setRunning(Boolean running) {
        this.running = running;
    }

    @Override
    public void setColor(Color color) {
        for (int i = 0; i < 10; i++)
            digits[i].setColor(color);
        if (hasIcon&&icon!=null)
            this.icon.setColor(color);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // offset is the horizontal offset after the icon (for TOP_BOTTOM, the gap above the icon),
        // and offsetY the vertical shift that centers the digits on the icon. Example: icon height
        // 30 and digit height 20 give offsetY = 5.
        float offset = 0, offsetY = 0;

        if (alignment == Alignment.LEFT) {

            // The digits start 2 units right of the icon and are centred vertically on it.
            if (hasIcon) {
                icon.setPosition(getX(), getY());
                icon.draw(batch, parentAlpha);
                offset = offset + icon.getRegionWidth() + 2;
                offsetY = (icon.getRegionHeight() - digits[0].getRegionHeight()) / 2;
            }
            if (drawText)
                drawNumberAligned(batch, text.getLabel(), getX() + offset, getY() + offsetY, parentAlpha);
        } else if (alignment == Alignment.LEFT_RIGHT) {

            if (hasIcon) {
                icon.setPosition(getX(), getY());
                icon.draw(batch);
                icon.getRegionWidth();
                offsetY = (icon.getRegionHeight() - digits[0].getRegionHeight()) / 2;

            }
            // Right-aligns the digits inside maxWidth; example: maxWidth 100 and 3 digits of width
            // 10 give offset 70.
            offset = maxWidth - text.getLabel().length() * digits[0].getRegionWidth();
            drawNumberAligned(batch, text.getLabel(), getX() + offset, getY() + offsetY, parentAlpha);
        } else if (alignment == Alignment.TOP_BOTTOM) {
            // The number is drawn, centred on x by drawNumber, only when there is an icon.
            if (hasIcon) {
                drawNumber(batch, text.getLabel(), getX(), getY());
                offset = offset + 2;
            }
            // The icon, when there is one, is centered horizontally on x and placed below y, 2
            // units lower when the number is drawn.
            if (hasIcon && icon != null) {
                float icon_width = icon.getRegionWidth();
                icon.setPosition(getX() - icon_width / 2, getY() - offset - icon.getRegionHeight());
                icon.draw(batch);
            }
        } else if (alignment == Alignment.CENTER) {
            // Example: maxWidth 100 and 3 digits of width 10 give startX = 35. An icon of width 20
            // moves the start to 25 and the digits to 45.
            float number_width = text.getLabel().length() * digits[0].getRegionWidth();
            float startX = (maxWidth - number_width) / 2;
            if (hasIcon&&icon!=null) {
                float icon_width = icon.getRegionWidth();
                startX -= icon_width / 2;
                icon.setPosition(getX() + startX, getY());
                icon.setAlpha(parentAlpha);
                icon.draw(batch);
                startX += icon_width;
            }
            // offset is still 0 here, so the digits sit at y.
            drawNumberAligned(batch, text.getLabel(), getX() + startX, getY() + offset, parentAlpha);
        }
    }

    /**
     * Turns the icon on and replaces the current alignment.
     */
    public void setIcon(Sprite icon, Alignment alignment) {
        this.icon = icon;
        this.enableIcon();
        this.alignment = alignment;
    }

    public void setValueSilently(int value) {
        this.setValue(value, false);
    }

    @Override
    public float getWidth() {
        return super.getWidth();
    }

    @Override
    public float getHeight() {
        // Reports the unscaled height of the 0 digit, whatever the icon or scale.
        return digits[0].getRegionHeight();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
    }

    /**
     * Only the digit sprites are scaled; the icon keeps its size.
     */
    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        for (int i = 0; i < digits.length; i++) {
            digits[i].setScale(scale, scale);
        }
    }

    public void enableIcon() {
        this.hasIcon = true;
    }

    public void updateText() {
        this.text.animateTo(value);
    }

    public void setDuration(float d) {
        this.duration = d;
    }
}
