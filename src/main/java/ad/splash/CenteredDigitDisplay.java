/*
 * Copies another DigitDisplay's glyphs and fixes the layout to CENTER. reset restores CENTER and
 * full alpha, and scaling also reaches an optional extra sprite.
 */
package ad.splash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class CenteredDigitDisplay extends DigitDisplay {
    private boolean active2 = false;
    private Sprite extraSprite;
    private boolean pendingLayout = false;
    private boolean animating = false;
    private boolean wasShown = false;

    public CenteredDigitDisplay(DigitDisplay digitDisplay) {
        super(digitDisplay);
        this.alignment = Alignment.CENTER;
    }

    @Override
    public void reset() {
        super.reset();
        active2 = false;
        pendingLayout = false;
        animating = false;
        // The parent's reset leaves alignment alone, so without this a display reused after
        // setAlignment would keep that layout.
        this.alignment = Alignment.CENTER;
        // Undoes any fade, making every glyph and the sign opaque again while keeping their RGB.
        setAlpha(1f);
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }
    
    @Override
    public void setScale(float scale) {
    	super.setScale(scale);
    	// extraSprite may be null, so it is only scaled when present.
    	if (this.extraSprite != null) {
    		this.extraSprite.setScale(scale);
    	}
    }
}
