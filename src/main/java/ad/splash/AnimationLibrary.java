/*
 * Parses an XML config into a list of animation templates and hands out ready actors by name.
 * loadAnimations reads four element kinds, and each loader resolves assets through the given
 * AssetManager, reads the shared attributes and appends a template. findAnimation then creates an
 * actor from the first template whose name matches, links it back to that template and resets it.
 * dispose releases every template and sets the list to null, so no other method may be called
 * after it.
 */
package ad.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

public class AnimationLibrary {

    private Array<AnimationData> animations = new Array<>();

    private void loadSkeleton(XmlReader.Element xml, AssetManager resources) {

        // A missing skeleton or atlas child makes getText throw on null. loadAnimations catches
        // that and stops loading.
        String skeletonPath = xml.getChildByName("skeleton").getText();
        String atlasName = xml.getChildByName("atlas").getText();

        SkeletonAnimationData parsed = new SkeletonAnimationData();
        parsed.atlas = resources.getAtlas(atlasName);
        parsed.skeletonPath = skeletonPath;

        readAnimationAttributes(xml, parsed);

        XmlReader.Element timescale = xml.getChildByName("timescale");
        // timescale and scale default to 1 when the child is absent. Text that is not a number
        // throws NumberFormatException.
        parsed.timeScale = Float.valueOf(timescale == null ? "1" : timescale.getText());

        XmlReader.Element scale = xml.getChildByName("scale");
        parsed.scale = Float.valueOf(scale == null ? "1" : scale.getText());

        // Each mix element becomes one from/to blend, and a missing time attribute gives 0
        // seconds. SkeletonAnimationData later uses the first mix's from name as the starting
        // animation.
        Array<XmlReader.Element> mixes = xml.getChildrenByName("mix");
        for (int i = 0; i < mixes.size; i++) {

            SkeletonAnimationData.SkeletonMix item = new SkeletonAnimationData.SkeletonMix();
            item.fromAnimation = mixes.get(i).getAttribute("from", "");
            item.toAnimation = mixes.get(i).getAttribute("to", "");
            item.duration = Float.valueOf(mixes.get(i).getAttribute("time", "0"));

            parsed.mixes.add(item);

        }

        animations.add(parsed);
    }

    /**
     * Fills the fields every template shares. A missing sound or message gives -1, a missing loop
     * gives false, and a missing msgdelay or delay gives 0. Boolean.valueOf turns any text other
     * than "true" (in any case) into false, while the numeric parses throw on bad text.
     */
    private void readAnimationAttributes(XmlReader.Element xml, AnimationData parsed) {
        parsed.name = xml.getAttribute("name", "");
        parsed.soundId = Integer.valueOf(xml.getAttribute("sound", "-1"));
        parsed.loop = Boolean.valueOf(xml.getAttribute("loop", "false"));
        parsed.messageId = Integer.valueOf(xml.getAttribute("message", "-1"));
        parsed.messageDelay = Float.valueOf(xml.getAttribute("msgdelay", "0"));
        parsed.delay = Float.valueOf(xml.getAttribute("delay", "0"));
    }

    private void loadFont(XmlReader.Element xml, AssetManager resources) {

        String fontName = xml.getChildByName("font").getText();

        FontAnimationData parsed = new FontAnimationData();
        parsed.font = resources.getSpriteFont(fontName);

        readAnimationAttributes(xml, parsed);

        animations.add(parsed);
    }

    private void loadScaleAnimation(XmlReader.Element xml, AssetManager resources) {

        ScaleAnimationData parsed = new ScaleAnimationData();

        // Unlike the skeleton's optional scale, a missing animation or scale child here throws and
        // ends loading.
        parsed.animation = resources.getAnimation(xml.getChildByName("animation").getText());
        parsed.scale = Float.valueOf(xml.getChildByName("scale").getText());
        // The loop attribute is read twice: here into initialLoop, and again into loop by
        // readAnimationAttributes.
        parsed.initialLoop = xml.getBooleanAttribute("loop", false);

        readAnimationAttributes(xml, parsed);

        animations.add(parsed);
    }

    private void loadSizeAnimation(XmlReader.Element xml, AssetManager resources) {

        SizeAnimationData parsed = new SizeAnimationData();

        parsed.animation = resources.getAnimation(xml.getChildByName("animation").getText());
        parsed.scale = Float.valueOf(xml.getChildByName("scale").getText());
        parsed.initialLoop = xml.getBooleanAttribute("loop", false);

        readAnimationAttributes(xml, parsed);

        animations.add(parsed);

    }

    /**
     * A linear search by exact name. When names repeat, the first template in the list wins, and
     * null comes back if none matches. Each call takes a new or pooled actor and resets it before
     * returning it.
     */
    public BaseActor findAnimation(String name) {

        for (int i = 0; i < animations.size; i++) {
            if (animations.get(i).name.equals(name)) {

                BaseActor actor = animations.get(i).create();
                actor.source = animations.get(i);
                actor.reset();

                return actor;
            }
        }

        return null;
    }

    public void dispose() {

        for (int i = 0; i < animations.size; i++) {
            animations.get(i).dispose();
        }

        animations.clear();
        animations = null;

    }

    /**
     * Reads resName as an internal file. Any exception, such as a missing file, bad XML, a missing
     * child or an unparsable number, is printed and ends loading. Templates added before the
     * failure stay, and later ones are skipped.
     */
    public void loadAnimations(String resName, AssetManager resources) {

        FileHandle handle = Gdx.files.internal(resName);

        XmlReader reader = new XmlReader();

        try {
            XmlReader.Element config = reader.parse(handle);

            // Elements are grouped by kind rather than read in document order. All skeletons come
            // before any fonts, then scales, then sizes, which is the order findAnimation's
            // first-match rule sees.
            Array<XmlReader.Element> skeletons = config.getChildrenByName("SkeAnimation");
            for (int i = 0; i < skeletons.size; i++) {
                loadSkeleton(skeletons.get(i), resources);
            }

            Array<XmlReader.Element> fonts = config.getChildrenByName("VCGSpriteFont");
            for (int i = 0; i < fonts.size; i++) {
                loadFont(fonts.get(i), resources);
            }

            Array<XmlReader.Element> scaleAnimations = config.getChildrenByName("SimpleScaleAnimation");
            for (int i = 0; i < scaleAnimations.size; i++) {
                loadScaleAnimation(scaleAnimations.get(i), resources);
            }

            Array<XmlReader.Element> sizeAnimations = config.getChildrenByName("SimpleSizeAnimation");
            for (int i = 0; i < sizeAnimations.size; i++) {
                loadSizeAnimation(sizeAnimations.get(i), resources);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
