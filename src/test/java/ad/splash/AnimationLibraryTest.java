/*
 * Loads the test atlas once per class into a static AssetManager, builds a fresh AnimationLibrary
 * before each test and runs its actors through the AnimationManager singleton one frame at a time.
 * The mocked Batch reduces every quad it is given to a region name and a pixel width, so a frame
 * reads as a string such as "run1x10 run1x4". The singleton manager and
 * Globals.StageHandles.sounds outlive a test, so both are reset afterwards. The pooling shown:
 * findAnimation returns the same instance again once it has finished, but a new one while it is
 * still running or has passed its message on.
 */
package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.SerializationException;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.attachments.RegionAttachment;

/**
 * The animation library over test data (ani/: one tiny atlas, its load list, an animation.xml with
 * all four kinds and a one-region skeleton), run by the AnimationManager as GameScreen runs it:
 * tick, then draw. A mock batch names each drawn quad by its region and width.
 */
public class AnimationLibraryTest {
    static AssetManager assets;
    private AnimationLibrary library;
    private final Batch batch = mock(Batch.class);
    private final List<String> drawn = new ArrayList<>();
    private final SoundManager sounds = mock(SoundManager.class);

    @BeforeClass
    public static void load() {
        // The headless application and GL mock must exist before textures are loaded.
        Headless.start();
        assets = new AssetManager("ani", "ani/ani.load");
        assets.finishLoading();
        assets.process();
    }

    @Before
    public void library() {
        // Actors play sounds through this global; the mock lets a test count playSound calls.
        Globals.StageHandles.sounds = sounds;
        library = new AnimationLibrary();
        library.loadAnimations("ani/animation.xml", assets);
        doAnswer(inv -> {
            float[] v = inv.getArgument(1);
            float u = 1, x0 = 1e9f, x1 = -1e9f;
            // A quad's 20 floats are four vertices of five values, x first; the loop keeps the
            // smallest u and the span of x.
            for (int i = 0; i < 20; i += 5) {
                u = Math.min(u, v[i + Batch.U1]);
                x0 = Math.min(x0, v[i]);
                x1 = Math.max(x1, v[i]);
            }
            // u * 32 turns the region's left edge into a column: below 22 each two columns pick
            // one character of the digit string, from 22 on each two pick one named region, e.g.
            // 24 gives (24 - 22) / 2 = 1, "run2".
            int px = Math.round(u * 32);
            String name = px < 22 ? "" + "0123456789A".charAt(px / 2) : new String[] {"run1", "run2", "run3", "box"}[(px - 22) / 2];
            drawn.add(name + "x" + Math.round(x1 - x0));
            return null;
        }).when(batch).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
    }

    @After
    public void restore() {
        // The manager is a singleton, so actors left from one test would otherwise be drawn in the
        // next.
        AnimationManager.getInstance().clear();
        Globals.StageHandles.sounds = null;
    }

    /** One frame as GameScreen.render does it, returning what was drawn. */
    private String frame(float dt) {
        drawn.clear();
        // Tick before draw, so a frame shows the state after dt has passed.
        AnimationManager.tick(dt);
        AnimationManager.drawAll(batch);
        return String.join(" ", drawn);
    }

    @Test
    public void sizeAndScaleSpritesPlayTheirFramesTheOneShotFinishesBackToItsPoolTheLoopGoesOn() {
        ScaledSprite once = (ScaledSprite) library.findAnimation("once");
        once.setSize(10, 6);
        RotatingSprite spin = (RotatingSprite) library.findAnimation("spin");
        AnimationManager.getInstance().addAnimation(once).addAnimation(spin);
        List<String> frames = new ArrayList<>();
        // Twelve frames of 0.035 s: the third (0.105 s) shows run2, the sixth (0.21 s) run3, the
        // ninth (0.315 s) no longer shows the one-shot, and the twelfth (0.42 s) restarts the
        // loop's second frame.
        for (int i = 0; i < 12; i++)
            frames.add(frame(0.035f));
        // 3 frames of 0.1 s: the one-shot is gone after 0.3 s, the loop (zoom 2 of 2 px) starts over
        assertEquals(Arrays.asList("run1x10 run1x4", "run1x10 run1x4", "run2x10 run2x4", "run2x10 run2x4",
                "run2x10 run2x4", "run3x10 run3x4", "run3x10 run3x4", "run3x10 run3x4", "run1x4", "run1x4",
                "run1x4", "run2x4"), frames);
        // The finished one-shot went back to the pool and is handed out again, while the running
        // loop is not.
        assertSame(once, library.findAnimation("once"));
        assertNotSame(spin, library.findAnimation("spin"));
    }

    @Test
    public void aFinishedActorWithAMessageReachesItsReceiverWholeAndIsNotHandedOutAgain() {
        ScaledSprite once = (ScaledSprite) library.findAnimation("once");
        List<MessageHandler> receivers = new ArrayList<>();
        // Records the receiver still set on the actor carried in message.extra, showing it arrives
        // unchanged.
        MessageHandler receiver = message -> receivers.add(((BaseActor) message.extra).messageReceiver);
        once.messageReceiver = receiver;
        AnimationManager.getInstance().addAnimation(once);
        for (int i = 0; i < 10; i++)
            frame(0.035f);
        // Exactly one message for the one finish.
        assertEquals(Arrays.asList(receiver), receivers);
        assertNotSame(once, library.findAnimation("once"));
    }

    @Test
    public void spriteFontShowsANumber() {
        CenteredDigitDisplay num = (CenteredDigitDisplay) library.findAnimation("num");
        // 205 is drawn as three digit quads, each 2 px wide.
        num.setValueInstant(205);
        AnimationManager.getInstance().addAnimation(num);
        assertEquals("2x2 0x2 5x2", frame(0.035f));
    }

    @Test
    public void skeletonPlaysTheFirstMixsAnimationAndFinishesAgainAfterComingBackFromThePool() {
        SkeletonAnimation ske = (SkeletonAnimation) library.findAnimation("ske");
        SkeletonData data = ske.skeleton.getData();
        assertEquals("play", ske.animationState.getCurrent(0).getAnimation().getName());
        // The mix times and time scale come from animation.xml.
        assertEquals(0.2f, ske.animationState.getData().getMix(data.findAnimation("play"), data.findAnimation("idle")), 0);
        assertEquals(0.1f, ske.animationState.getData().getMix(data.findAnimation("idle"), data.findAnimation("play")), 0);
        assertEquals(2, ske.animationState.getTimeScale(), 0);
        RegionAttachment box = (RegionAttachment) ske.skeleton.getAttachment("s", "box");
        // The skeleton's attachment draws the atlas's own "box" region.
        assertSame(assets.getAtlas("ani").findRegion("box"), box.getRegion());
        // Two rounds show a skeleton taken back from the pool plays to its end again; the cap of
        // 50 frames fails the assert rather than looping forever if it never finishes.
        for (int round = 0; round < 2; round++) {
            AnimationManager.getInstance().addAnimation(ske);
            int frames = 0;
            // 0.5 s at time scale 2, drawn 64 px wide at scale 0.5: it completes in the 8th frame
            while (frames < 50 && frame(0.035f).equals("boxx32"))
                frames++;
            assertEquals(8, frames);
            // After finishing it is back in the pool and handed out again.
            assertSame(ske, library.findAnimation("ske"));
        }
    }

    @Test
    public void aSkeletonFileNotNamedJsonGoesToTheBinaryReader() {
        try {
            library.findAnimation("skel");
            fail();
        } catch (SerializationException e) {
            // The top stack frame is SkeletonBinary.readSkeletonData, so the binary reader was
            // chosen for the file.
            assertEquals("com.esotericsoftware.spine.SkeletonBinary", e.getStackTrace()[0].getClassName());
            assertEquals("readSkeletonData", e.getStackTrace()[0].getMethodName());
            // read to the end of ske.skel, which holds no skeleton
            assertTrue(e.getCause() instanceof EOFException);
        }
    }

    @Test
    public void theStartSoundPlaysOnceAndASceneChangeClearsEveryRunningActor() {
        BaseActor once = library.findAnimation("once");
        AnimationManager.getInstance().addAnimation(once).addAnimation(library.findAnimation("spin"));
        frame(0.035f);
        frame(0.035f);
        // Two frames play exactly one sound, id 3, for the one-shot's start.
        verify(sounds, times(1)).playSound(anyInt());
        verify(sounds).playSound(3);

        // clearMemory reaches the library through this global, so it is set first.
        Globals.ScreenHandles.animations = library;
        new StageLoader().clearMemory();
        // Nothing is drawn after the clear, though the loop was still running.
        assertEquals("", frame(0.035f));
    }

    @Test
    public void theGamesFileHoldsItsThreeSpriteAnimationsAndAnUnknownNameGivesNull() {
        // Loads the game's own menu assets for the real animation.xml; they are disposed at the
        // end.
        AssetManager menu = new AssetManager("menu", "data/load/menu.load");
        menu.finishLoading();
        menu.process();
        AnimationLibrary game = new AnimationLibrary();
        game.loadAnimations("data/ani/animation.xml", menu);
        assertFalse(((ScaledSprite) game.findAnimation("clear")).isLoop());
        assertTrue(((ScaledSprite) game.findAnimation("line")).isLoop());
        assertTrue(((RotatingSprite) game.findAnimation("select")).isLoop());
        // This file has no "ske" entry, so the lookup gives null.
        assertNull(game.findAnimation("ske"));
        menu.dispose();
    }
}
