/*
 * The assets are loaded once for the class through AnimationLibraryTest.load and shared by every
 * test. The mock batch and the list of recorded quads belong to each test instance, so every test
 * starts with no quads. Most tests only draw and read back positions or state; the sprite-font
 * test asserts only colour, and beyond that it only checks that drawing does not throw.
 */
package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * The small drawn widgets over the animation test data (ani/): sprite fonts, the glyph label, the
 * mirrored arrow, the countdown bar, the tween accessor and the sound toggle. A mock batch keeps
 * the lowest and highest x of each quad.
 */
public class SpriteWidgetsTest {
    private static AssetManager assets;
    private final List<float[]> quads = new ArrayList<>();
    private final Batch batch = mock(Batch.class);

    @BeforeClass
    public static void load() {
        AnimationLibraryTest.load();
        assets = AnimationLibraryTest.assets;
    }

    {
        // The instance initializer stubs the four-argument vertex draw, so every draw of a vertex
        // array records one entry. Argument 1 is the vertex array and argument 3 is the count of
        // floats to read.
        doAnswer(inv -> {
            float[] v = inv.getArgument(1);
            int n = inv.getArgument(3);
            // The bounds start far outside any drawn x, so the first vertex replaces both of them.
            float x0 = 1e9f, x1 = -1e9f;
            // libGDX batch vertices are five floats each (x, y, colour, u, v), so stepping by 5
            // visits each x. For a 20-float quad, these are indices 0, 5, 10 and 15.
            for (int i = 0; i < n; i += 5) {
                x0 = Math.min(x0, v[i]);
                x1 = Math.max(x1, v[i]);
            }
            quads.add(new float[] {x0, x1});
            return null;
        }).when(batch).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
    }

    @Test
    public void spriteFontsWithFewGlyphsOrNoSignFadeRecolourAndDrawWithoutFailing() {
        // three frames: slots 3 to 10 stay empty
        DigitDisplay few = assets.getSpriteFont("few");
        // After the alpha and then the colour are set, glyph 2 is expected to report exactly
        // Color.RED.
        few.setAlpha(0.5f);
        few.setColor(Color.RED);
        assertEquals(Color.RED, ((Sprite) few.getDigit(2)).getColor());

        DigitDisplay num = assets.getSpriteFont("num");
        num.setAlignment(Alignment.TOP_BOTTOM);
        // No assertion follows these draws: they only have to complete without throwing for a font
        // drawn with TOP_BOTTOM alignment.
        num.draw(batch);
        NumberLabel label = assets.getScaledSpriteFont("num", 1f);
        label.setValueSilently(205);
        label.setAlignment(NumberLabel.Alignment.TOP_BOTTOM);
        label.draw(batch, 1f);
    }

    @Test
    public void aTextLabelDrawsItsGlyphsLeftToRight() {
        // Four characters give four quads. Placed at x 5 with glyph width 2, the fourth glyph
        // starts at 5 + 3 × 2 = 11.
        TextLabel label = new TextLabel(assets.getAtlas("ani").findRegion("digits"), 2, 2, "0123");
        label.setPosition(5, 7);
        label.draw(batch, 1f);
        assertEquals(4, quads.size());
        assertEquals(11, quads.get(3)[0], 0.01f);
    }

    @Test
    public void anArrowDrawnWithANegativeWidthIsMirroredOnlyThen() {
        ArrowShape arrow = new ArrowShape(assets.createSprite("ani", "box"));
        // A negative width must draw to the left of x 10 (max x ≤ 10), and a positive width to the
        // right (min x ≥ 10). The third call checks that the mirroring of the first does not carry
        // over into later draws.
        arrow.draw(batch, 10, 10, -20, 20);
        arrow.draw(batch, 10, 10, 20, 20);
        arrow.draw(batch, 10, 10, -20, 20);
        assertTrue(quads.get(0)[1] <= 10.01f);
        assertTrue(quads.get(1)[0] >= 9.99f);
        assertTrue(quads.get(2)[1] <= 10.01f);
    }

    @Test
    public void theCountdownBarShrinksAStepEachTick() {
        Sprite progress = new Sprite();
        progress.setSize(30, 10);
        // The bar sprite is 30 wide with 3 steps, so each update of 1.5 seconds takes off 30 / 3 =
        // 10: 30 to 20, then down to 0 after two more.
        CountdownAnimator countdown = new CountdownAnimator(new Sprite(), progress);
        countdown.setSteps(3);
        countdown.setPhase(CountdownAnimator.Phase.BEGIN);
        countdown.update(1.5f);
        assertEquals(20, progress.getWidth(), 0.01f);
        countdown.update(1.5f);
        countdown.update(1.5f);
        assertEquals(0, progress.getWidth(), 0.01f);
    }

    @Test
    public void aTimeTweenWithoutAPathLeavesTheActorInPlace() {
        BaseActor actor = assets.getSpriteFont("num");
        actor.setPos(3, 4);
        // The actor starts at (3, 4). Applying tween type 4 with the value 1 must leave both
        // coordinates unchanged.
        new BaseActorAccessor().apply(actor, 4, new float[] {1});
        assertEquals(3, actor.getPosX(), 0);
        assertEquals(4, actor.getPosY(), 0);
    }

    @Test
    public void aSoundToggleWithOnlyASoundButtonFollowsTheSetting() {
        // Only a sound button is given (the third argument is null). refresh must set it checked
        // exactly when sound is off.
        ItemButton sound = new ItemButton(new ImageButtonBase.ImageButtonStyle());
        new SoundToggle(mock(Sound.class), sound, null).refresh();
        assertEquals(!GameSettings.getInstance().isSoundOn(), sound.isChecked());
    }
}
