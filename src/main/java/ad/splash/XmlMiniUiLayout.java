/*
 * Builds a scene2d interface from an XML layout file and then drives it by named events. load
 * hands the file to parseLayout, which routes each element through parseLayoutNode. That
 * dispatcher first lets parseAdd build widget elements such as Label, Image or ImageButton, then
 * handles structural tags like table, add, for, if and include. Named actors go into typed
 * registries and one flat list that findActor searches, while a shared VariableMap evaluates
 * attribute expressions and collects sizes as parsing proceeds. execute runs every binding
 * registered under an event name in parallel, and show, hide, pause and resume use it with fixed
 * names.
 */
package ad.splash;

import ad.splash.CountdownAnimator.Phase;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import ad.splash.NumberLabel.Alignment;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.my.ui.core.tool.ui.StageScreen;

import java.util.Iterator;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

/**
 * The layout is itself the root group: load passes this as the parent for top-level nodes, and
 * execute adds its action sequences to this group, so they advance when this group acts.
 */
public class XmlMiniUiLayout extends ActorGroup {
    /**
     * Set by the completion callbacks of show, hide, pause and resume, and directly by reveal,
     * conceal, markPaused and markResumed; hide does nothing while the state is already HIDE.
     */
    public enum VisibilityState {
        SHOW, HIDE, PAUSE, RESUME
    }

    private static long instanceCounter = 0L;
    /**
     * Handed to every ClickEventHandler built here; it is set only through setStage, not by
     * parseLayout, which takes the scene2d Stage overload.
     */
    private StageScreen stage;
    /**
     * Stored by load before parsing starts, because injectInto resolves "drawable" method
     * arguments and parseInclude loads nested files through this field rather than through a
     * parameter.
     */
    private AssetManager assets;
    /**
     * Receives the onInit, onShow, onHide, onPause and onResume callbacks, is captured by each
     * click handler, and is the object whose methods injectInto(target, name) invokes by name, so
     * it must be set by load before any of these run.
     */
    private LayoutListener listener;
    /**
     * Flat lookup list searched first by findActor. registerActor adds only actors with a
     * non-blank name, while tables, the pane and three-star tables are added here directly
     * whatever their name.
     */
    private Array<Actor> actors = new Array<Actor>();
    private Array<ItemButton> imageButtons = new Array<ItemButton>();
    private Array<NumberLabel> spriteFontActors = new Array<NumberLabel>();
    private Array<FontActor> fontActors = new Array<FontActor>();
    private Array<ViewSequence> images = new Array<ViewSequence>();
    private Array<ShaderLabel> labels = new Array<ShaderLabel>();
    private Array<Slider> sliders = new Array<Slider>();
    private Array<NameHolder> models = new Array<NameHolder>();
    /**
     * Action trees keyed by their resolved name. ArrayMap.put replaces the value of an existing
     * key, so a later definition with the same name overrides an earlier one.
     */
    private ArrayMap<String, ActionFactory> actions = new ArrayMap<String, ActionFactory>();
    /**
     * One ActionNode per execute element; several nodes may share an event name, and execute runs
     * all of them together.
     */
    private Array<ActionNode> bindings = new Array<ActionNode>();
    private Array<ActorGroup> tables = new Array<ActorGroup>();
    private Array<Group> groups = new Array<Group>();
    /**
     * Actor to tag name, filled by parseCommon and drained by initLayoutRefs at the end of each
     * parseLayout call, so a tag may name an actor defined later in the same file.
     */
    private ArrayMap<Actor, String> tags = new ArrayMap<Actor, String>();
    /**
     * Entries from nodes with a groupId of zero or more; setActiveGroup checks and unchecks the
     * unnamed ones.
     */
    private Array<ActionEntry> checkGroups = new Array<ActionEntry>();
    private Array<ShaderEntry> shaders = new Array<ShaderEntry>();
    /**
     * Shared expression context for every parse method; W, H, loop counters, include arguments and
     * gen_ size variables are all written here as parsing proceeds, so a value is only visible to
     * nodes parsed after it.
     */
    private VariableMap variables = new VariableMap();
    private VisibilityState state = VisibilityState.SHOW;
    private boolean loaded = false;
    /**
     * Remains -1 until setActiveGroup is called; only that method writes it.
     */
    private int activeGroup = -1;
    /**
     * Set when a pane node is parsed; tables with page="true" are added to it instead of to their
     * parent.
     */
    private PaneActor pane = null;
    // cells per row for "add" nodes of the table being parsed
    int columnCount = 0;
    /**
     * Cells placed in the current row of the table being parsed. Both counters are shared fields,
     * so parsing a nested table resets them and the outer table counts from zero afterwards.
     */
    int columnIndex = 0;

    public XmlMiniUiLayout() {
    }

    public XmlMiniUiLayout(Object self) {
        // Stores the object under the variable name self before any layout is loaded; clearAll
        // empties the variables and drops it too.
        variables.put("self", self);
    }

    public XmlMiniUiLayout(String name) {
        // A name given here is kept, since parseLayout copies the file's root name attribute only
        // when the layout still has none.
        setName(name);
    }

    /**
     * Unlike parseFloat, which passes null, this hands the actor being placed to the variable map
     * along with the expression; parseActor and parseChild use it for w, h, x and y.
     */
    private float evalFloat(String expr, Actor parent) {
        return variables.getFloat(expr, parent);
    }

    /**
     * The two-argument form passes a context actor to the variable map; parseString uses the
     * one-argument form instead.
     */
    private String evalString(String value, Actor parent) {
        return variables.resolveString(value, parent);
    }

    /**
     * Throws with error as the message when there is no drawable. Any drawable that is not a
     * NinePatchDrawable is cast to TextureRegionDrawable.
     */
    private Texture textureOf(Drawable backgroundDesc, String error) {
        if (backgroundDesc == null) {
            throw new RuntimeException(error);
        }
        return backgroundDesc instanceof NinePatchDrawable ? ((NinePatchDrawable) backgroundDesc).getPatch().getTexture() : ((TextureRegionDrawable) backgroundDesc).getRegion().getTexture();
    }

    /**
     * Linear scan by name; the first shader registered under that name wins, and null is returned
     * when none matches. A Shader node must therefore be parsed before any Label that refers to
     * it.
     */
    private ShaderProgram findShader(String name) {
        for (int i = 0; i < shaders.size; i++) {
            if (shaders.get(i).getName().equals(name)) {
                return shaders.get(i);
            }
        }
        return null;
    }

    private Interpolation parseInterpolation(String name) {
        // Matching is exact and case-sensitive, and any other name falls back to
        // Interpolation.linear. That includes the "Linear" default used by parseActions, and for
        // example "Pow2In" also gives linear.
        return name.equals("pow2In") ? Interpolation.pow2In : name.equals("pow2Out") ? Interpolation.pow2Out : name.equals("sineIn") ? Interpolation.sineIn : name.equals("sineOut") ? Interpolation.sineOut : name.equals("exp10In") ? Interpolation.exp10In : name.equals("exp10Out") ? Interpolation.exp10Out : name.equals("circleIn") ? Interpolation.circleIn : name.equals("circleOut") ? Interpolation.circleOut : name.equals("elasticIn") ? Interpolation.elasticIn : name.equals("elasticOut") ? Interpolation.elasticOut : name.equals("swingIn") ? Interpolation.swingIn : name.equals("swingOut") ? Interpolation.swingOut : name.equals("bounceIn") ? Interpolation.bounceIn : name.equals("bounceOut") ? Interpolation.bounceOut : Interpolation.linear;
    }

    /**
     * Creates a plain Group recorded in groups but not in actors, so findActor reaches it only
     * through the inherited child search. Only "actor" children are read, and each of them places
     * an actor that is already registered.
     */
    private Group parseGroup(Element group, AssetManager assets) {
        Group groupActor = new Group();
        groupActor.setName(parseString(group.getAttribute("name")));
        groups.add(groupActor);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChild(i).getName().equals("actor")) {
                parseActor(groupActor, group.getChild(i));
            }
        }
        return groupActor;
    }

    /**
     * "CoverTable" builds a CoverTable; any other class a plain ActorGroup. For CoverTable, cw,
     * cy, cx and ch set the hole's width, y, x and height, in that mapping.
     */
    private ActorGroup parseTable(Element node, AssetManager assets) throws IllegalAccessException, InstantiationException, ReflectionException {
        final String className = node.getAttribute("class", "");
        final String drawable = node.getAttribute("drawable", "");
        final ActorGroup table;
        if (StringUtils.contentEquals(className, "CoverTable")) {
            CoverTable cover = new CoverTable();
            table = cover;
            if (!StringUtils.isBlank(drawable)) {
                final Drawable textureDrawable = assets.getDrawableByPath(drawable);
                cover.init(textureDrawable);
            }
            // w and h are applied only when at least one of them is positive; with both at their
            // default of 0 the cover keeps its own size.
            final float width = parseFloat((node.getAttribute("w", "0")));
            final float height = parseFloat((node.getAttribute("h", "0")));
            if (width > 0 || height > 0) {
                cover.setSize(width, height);
            }
            final float cw = parseFloat((node.getAttribute("cw", "0")));
            cover.setHoleWidth(cw);
            final float cy = parseFloat((node.getAttribute("cy", "0")));
            cover.setHoleY(cy);
            final float cx = parseFloat((node.getAttribute("cx", "0")));
            cover.setHoleX(cx);
            final float ch = parseFloat((node.getAttribute("ch", "0")));
            cover.setHoleHeight(ch);
        } else {
            // Unlike the CoverTable branch, the drawable path here is resolved through the
            // variable map first, so it may contain expressions.
            final ActorGroup bg = new ActorGroup();
            table = bg;
            if (!StringUtils.isBlank(drawable)) {
                final Drawable textureDrawable = assets.getDrawableByPath(evalString(drawable, null));
                bg.init(textureDrawable);
            }
            final float width = parseFloat((node.getAttribute("w", "0")));
            final float height = parseFloat((node.getAttribute("h", "0")));
            if (width > 0 || height > 0) {
                bg.setSize(width, height);
            }
            // W and H are set to the attribute values even when they are 0, so expressions in this
            // table's children read the declared size, not the size after layout.
            setVariable("W", width);
            setVariable("H", height);
        }
        // When both drawable and ninepatch are given, init runs twice and the nine-patch,
        // installed last, is what the table keeps.
        final String ninepatch = node.getAttribute("ninepatch", "");
        if (!StringUtils.isBlank(ninepatch)) {
            table.init(assets.getNinePatchDrawable(ninepatch));
        }
        // Registered in both lists regardless of its name; findTable and findActor scan in
        // insertion order, so among duplicate names the first table parsed is returned.
        tables.add(table);
        actors.add(table);
        table.setName(parseString((node.getAttribute("name", ""))));
        if (GameSettings.debugMode) {
            System.err.println("parseTable " + table.getName());
        }
        final float x = parseFloat((node.getAttribute("x", "0")));
        final float y = parseFloat((node.getAttribute("y", "0")));
        table.setPosition(x, y);
        // Alpha is read as an int with a default of 1, written straight into the color.
        table.getColor().a = node.getInt("a", 1);
        final String inject = node.getAttribute("inject", "");
        if (!StringUtils.isBlank(inject)) {
            injectInto(table, parseString(inject));
        }
        // touch is applied both ways here, so an omitted attribute explicitly enables touch on the
        // table.
        final boolean touch = Boolean.valueOf(node.getAttribute("touch", "true"));
        if (!touch) {
            table.setTouchable(Touchable.disabled);
        } else {
            table.setTouchable(Touchable.enabled);
        }
        boolean culling = node.getBooleanAttribute("culling", false);
        if (culling) {
            float w = parseFloat("CW");
            float h = parseFloat("CH");
            table.setCullingArea(new Rectangle(0, 0, w, h - 200));
        }
        table.setVisible(Boolean.valueOf(node.getAttribute("v", "true")));
        // col is truncated to an int and the column index restarts at zero for this table before
        // its add children are read.
        float columns = parseFloat((node.getAttribute("col", "0")));
        columnCount = (int) columns;
        columnIndex = 0;
        // Children are parsed before parseGroupAttrs, so a transform attribute centres the origin
        // on the size the table has after its children were processed.
        for (int i = 0; i < node.getChildCount(); i++) {
            final Element xe = node.getChild(i);
            parseLayoutNode(xe, table, assets);
        }
        parseGroupAttrs(node, table);
        return table;
    }

    private ActionFactory findAction(String name) {
        ActionFactory actionFactory;
        if (!StringUtils.contains(name, "@action/")) {
            for (int i = 0; i < actions.size; i++) {
                if (StringUtils.contentEquals(actions.getKeyAt(i), name)) {
                    return actions.getValueAt(i);
                }
            }
            actionFactory = null;
        } else {
            var scope = Globals.StageHandles.config;
            actionFactory = scope.resolveAction(StringUtils.substringAfter(name, "@action/"), this);
        }
        return actionFactory;
    }

    /**
     * Call syntax fills numbered arguments: for "move(a,b)" the text a and b are evaluated against
     * the calling layout's variables and stored in this instance as arg0 and arg1, then "move" is
     * looked up. A name without parentheses is looked up unchanged, and null is returned when
     * nothing matches.
     */
    public ActionFactory resolveAction(String action, XmlMiniUiLayout layout) {
        final String actionName;
        boolean contains = StringUtils.contains(action, "(");
        if (contains) {
            final String argList = StringUtils.substringBetween(action, "(", ")");
            final String funcName = StringUtils.substringBefore(action, "(");
            final String[] split = StringUtils.split(argList, ",");
            action = funcName;
            for (int i = 0; i < split.length; i++) {
                var argName = "arg" + i;
                var argValue = layout.getVarFloat(split[i]);
                setVariable(argName, argValue);
            }
            actionName = action;
        } else {
            actionName = action;
        }
        for (int i = 0; i < actions.size; i++) {
            if (StringUtils.contentEquals(actions.getKeyAt(i), actionName)) {
                return actions.getValueAt(i);
            }
        }
        return null;
    }

    /**
     * With a null list this returns the first sequence or parallel factory found among the
     * children, which is how top-level action definitions are read. With a list, every recognised
     * child is appended and null is returned. Unknown element names are skipped.
     */
    private ActionFactory parseActions(Element node, Array<ActionFactory> list) {
        for (int i = 0; i < node.getChildCount(); i++) {
            var child = node.getChild(i);
            if (StringUtils.contentEquals("sequence", child.getName())) {

                // The sequence's own children are parsed recursively into its factory list, so
                // nesting in the XML becomes nesting of factories.
                var parent = new SequenceFactory();
                parseActions(child, parent.getFactories());
                if (list != null) {
                    list.add(parent);
                }
                if (list == null) {
                    return parent;
                }
            } else if (StringUtils.contentEquals("parallel", child.getName())) {
                var parent = new ParallelFactory();
                parseActions(child, parent.getFactories());
                if (list != null) {
                    list.add(parent);
                }
                if (list == null) {
                    return parent;
                }
            } else if (StringUtils.contentEquals("repeat", child.getName())) {
                var parent = new RepeatFactory();
                // times is evaluated as a float and truncated: "2.9" sets the count to 2, and an
                // absent value gives 0.
                float repetitions = parseFloat(child.getAttribute("times", "0"));
                int loopcount = (int) repetitions;
                parent.setRepeatCount(loopcount);
                parseActions(child, parent.getFactories());
                if (list != null)
                    list.add(parent);
            } else if (StringUtils.contentEquals("moveTo", child.getName())) {
                var moveTo = new MoveToFactory();
                // ex and ey default to true, so both axes move unless switched off; the var
                // attribute keeps x and y as raw keys resolved later instead of numbers parsed
                // now.
                boolean moveX = child.getBooleanAttribute("ex", true);
                moveTo.setMoveX(moveX);
                boolean moveY = child.getBooleanAttribute("ey", true);
                moveTo.setMoveY(moveY);
                boolean dynamic = child.getBooleanAttribute("var", false);
                moveTo.setDynamic(dynamic);
                String align = child.getAttribute("align", "");
                if (!StringUtils.isBlank(align)) {
                    moveTo.setAlignment(parseAlign(align));
                }
                if (moveTo.isDynamic()) {
                    String xKey = child.getAttribute("x", "0");
                    moveTo.setXKey(xKey);
                    String yKey = child.getAttribute("y", "0");
                    moveTo.setYKey(yKey);
                } else {
                    // A disabled axis never has its coordinate parsed, so its setter is not
                    // called.
                    if (moveTo.isMoveX()) {
                        final float x = parseFloat(child.getAttribute("x", "0"));
                        moveTo.setX(x);
                    }
                    if (moveTo.isMoveY()) {
                        final float y = parseFloat(child.getAttribute("y", "0"));
                        moveTo.setY(y);
                    }
                }
                // time defaults to 0 and interpolation to the linear fallback when absent.
                final float duration = parseFloat(child.getAttribute("time", "0"));
                moveTo.setDuration(duration);
                final String interpol = child.getAttribute("interpolation", "Linear");
                Interpolation interpolation = parseInterpolation(interpol);
                moveTo.setInterpolation(interpolation);
                list.add(moveTo);
            } else if (StringUtils.contentEquals("event", child.getName())) {
                var event = new CallbackFactory();
                String eventName = child.getAttribute("name");
                event.setEventName(eventName);
                list.add(event);
            } else if (StringUtils.contentEquals("delay", child.getName())) {
                var delay = new DelayFactory();

                float duration = parseFloat(child.getAttribute("time", "0"));
                delay.setDelay(duration);
                list.add(delay);
            } else if (StringUtils.contentEquals("scale", child.getName())) {

                var scale = new ScaleFactory();
                float duration = parseFloat(child.getAttribute("time", "0"));
                scale.setDuration(duration);
                // x and y are parsed now either way; with var="true" the raw time text is
                // additionally kept as a key for later resolution.
                float scaleX = parseFloat(child.getAttribute("x", "0"));
                scale.setX(scaleX);
                boolean dynamic = child.getBooleanAttribute("var", false);
                scale.setDynamic(dynamic);
                if (scale.isDynamic()) {
                    scale.setDurationKey(child.getAttribute("time", "0"));
                }
                float scaleY = parseFloat(child.getAttribute("y", "0"));
                scale.setY(scaleY);
                final String interpol = child.getAttribute("interpolation", "Linear");
                var interpolation = parseInterpolation(interpol);
                scale.setInterpolation(interpolation);
                list.add(scale);
            } else if (StringUtils.contentEquals("rotateTo", child.getName())) {
                var rotateTo = new RotateToFactory();
                float duration = parseFloat(child.getAttribute("time", "0"));
                rotateTo.setDuration(duration);
                float degrees = parseFloat(child.getAttribute("r", "0"));
                rotateTo.setTo(degrees);
                final String interpol = child.getAttribute("interpolation", "Linear");
                var interpolation = parseInterpolation(interpol);
                rotateTo.setInterpolation(interpolation);
                list.add(rotateTo);
            } else if (StringUtils.contentEquals("alpha", child.getName())) {
                var alpha = new AlphaFactory();
                float duration = parseFloat(child.getAttribute("time", "0"));
                alpha.setDuration(duration);
                float endAlpha = parseFloat(child.getAttribute("a", "0"));
                alpha.setAlpha(endAlpha);
                final String interpol = child.getAttribute("interpolation", "Linear");
                var interpolation = parseInterpolation(interpol);
                alpha.setInterpolation(interpolation);
                list.add(alpha);
            } else if (StringUtils.contentEquals("visible", child.getName())) {
                var visible = new VisibleFactory();
                // Boolean.valueOf treats anything other than a case-insensitive "true" as false;
                // an absent value means true.
                boolean v = Boolean.valueOf(child.getAttribute("value", "true"));
                visible.setVisible(v);
                list.add(visible);
            } else if (StringUtils.contentEquals("uishow", child.getName())) {
                var uishow = new UiShowFactory();
                boolean v = Boolean.valueOf(child.getAttribute("value", "true"));
                uishow.setVisible(v);
                list.add(uishow);
            } else if (StringUtils.contentEquals("sound", child.getName())) {
                var sound = new SoundFactory();
                // The id must be an integer literal; Integer.valueOf throws on text such as "1.5",
                // and the default is -1.
                int id = Integer.valueOf(child.getAttribute("id", "-1"));
                sound.setSoundId(id);
                list.add(sound);
            } else if (StringUtils.contentEquals("if", child.getName()) && variables.testIf(child)) {
                parseActions(child, list);
            }
        }
        return null;
    }

    private void parseLayout(String layout, AssetManager assets, ActorGroup root, Stage stage) {

        if (GameSettings.debugMode)
            System.err.println("\n\n" + layout + " parse begin! ");
        // With a Stage argument this calls the scene2d setStage rather than the StageScreen
        // overload below, so getStage() returns it while pane and include nodes are parsed.
        this.setStage(stage);
        FileHandle file = Gdx.files.internal(layout);
        XmlReader reader = new XmlReader();
        final Element xml;
        try {
            // The file is read from the internal file store, so the path is relative to the
            // bundled assets.
            xml = reader.parse(file);
            String name = xml.getAttribute("name", "");
            if (StringUtils.isBlank(getName()) && !StringUtils.isBlank(name)) {
                setName(name);
            }
            // Each top-level element is first handled as a section (array, resource, actions or
            // config) and then also passed to parseLayoutNode with the root; section names match
            // no branch there, so sections take effect once.
            for (int i = 0; i < xml.getChildCount(); i++) {
                Element xe = xml.getChild(i);
                if (xe.getName().equals("array")) {
                    variables.putArray(xe);
                } else if (xe.getName().equals("resource")) {
                    for (int j = 0; j < xe.getChildCount(); j++) {
                        // Resource children are built with a null parent, so the actors exist and
                        // are registered but are not attached to the tree by this call.
                        parseLayoutNode(xe.getChild(j), null, assets);
                    }
                } else if (xe.getName().equals("actions")) {
                    for (int j = 0; j < xe.getChildCount(); j++) {
                        var action = xe.getChild(j);
                        var actionName = action.getAttribute("name");
                        var id = parseString(actionName);
                        // Each child of an actions section is one named definition whose first
                        // sequence or parallel child becomes the stored factory.
                        actions.put(id, parseActions(action, null));
                    }
                } else if (xe.getName().equals("config")) {
                    // A config section must hold a package element; its text becomes
                    // Globals.packageName.
                    Globals.packageName = xe.getChildByName("package").getText();
                    for (int j = 0; j < xe.getChildCount(); j++) {
                        parseLayoutNode(xe.getChild(j), null, assets);
                    }
                }
                parseLayoutNode(xe, root, assets);
            }
            // Tags are resolved only after the whole file has been parsed, so a tag may refer to
            // an actor declared further down.
            initLayoutRefs();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Walks the children in draw order and prints each point where the texture differs from the
     * last one seen, recursing into nested ActorGroups. Each printed switch marks where
     * consecutive children draw from different textures.
     */
    private void printTextures(ActorGroup root, String msg) {
        System.out.println("outPerformce ++++++ " + msg);
        SnapshotArray<Actor> children = root.getChildren();
        int count = children.size;
        Texture lastTexture = null;
        for (int i = 0; i < count; i++) {
            Actor ac = children.get(i);
            Texture background = null;
            if (ac instanceof Image) {
                Drawable drawable = ((Image) ac).getDrawable();
                background = textureOf(drawable, ac.getName());
            }
            Texture texture = null;
            if (ac instanceof Label) {
                // A Label's texture is taken from its font's region, so labels sharing a font
                // atlas with neighbouring images do not count as a switch.
                texture = ((Label) ac).getStyle().font.getRegion().getTexture();
            } else {
                texture = background;
            }
            if (ac instanceof ImageButtonBase) {
                TextureRegionDrawable textureDrawable = (TextureRegionDrawable) ((ImageButtonBase) ac).getStyle().up;
                if (textureDrawable == null) {
                    System.err.println();
                }
                texture = textureDrawable.getRegion().getTexture();
            } else if (ac instanceof ActorGroup) {
                if (((ActorGroup) ac).getBackground() != null) {
                    texture = textureOf(((ActorGroup) ac).getBackground(), ac.getName());
                }
                printTextures((ActorGroup) ac, msg + " into ");
            }

            // The first non-null texture becomes the reference, and a switch is reported only when
            // a later texture differs from it, after which the reference moves on.
            if (lastTexture == null) {
                lastTexture = texture;
            }
            if (texture != null && lastTexture != null) {
                if (lastTexture.hashCode() != texture.hashCode()) {
                    System.out.println("------- texture.switch ---- name --- " + children.get(i).toString() + "   " + children.get(i).getName());
                    lastTexture = texture;
                }
            }
        }
    }

    /**
     * Only "center" and "right" produce Align.center; every other value, including an empty
     * string, produces Align.bottomLeft.
     */
    private int parseAlign(String align) {
        boolean center = StringUtils.contentEquals(align, "center");
        boolean right = StringUtils.contentEquals(align, "right");
        int flags;
        if (center || right) {
            flags = Align.center;
        } else {
            flags = Align.bottomLeft;
        }
        return flags;
    }

    /**
     * Linear scan: the earliest registered actor with that name wins. Other named children (the
     * groups) are found as Group.findActor finds them, which the stage's own search relies on.
     */
    public Actor findActor(String name) {
        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i).getName() != null && actors.get(i).getName().equals(name)) {
                return actors.get(i);
            }
        }
        return super.findActor(name);
    }

    private void parseBinding(Element args) {
        final String name = args.getAttribute("name", "");
        final String actorName = args.getAttribute("actor", "");
        final String action = args.getAttribute("action", "");
        final boolean event = args.getBooleanAttribute("event", false);
        final int sound = args.getIntAttribute("sound", -1);
        ActionNode bind = new ActionNode();
        bind.name = name;
        bind.groupName = action;
        bind.factory = findAction(action);
        bind.target = findActor(parseString(actorName));
        bind.enabled = event;
        bind.soundId = sound;
        bind.actionContext = new VariableMap();

        // The target's position and size are copied as they are at parse time into actorX, actorY,
        // actorW and actorH; later moves of the actor do not update these values.
        bind.actionContext.putFloat("actorX", bind.target.getX());
        bind.actionContext.putFloat("actorY", bind.target.getY());
        bind.actionContext.putFloat("actorW", bind.target.getWidth());
        bind.actionContext.putFloat("actorH", bind.target.getHeight());

        Element var = args.getChildByName("var");
        // The optional var child is read into this binding's own context, using the layout's
        // variables for evaluation.
        bind.actionContext.parseVar(var, variables);

        final float delay = parseFloat(args.getAttribute("delay", "0"));
        bind.delay = delay;
        bindings.add(bind);
    }

    /**
     * Each child's element name picks a GameSettings flag and its text sets it, with anything
     * other than "true" reading as false. "all" set to false turns the other flags off and ignores
     * the remaining children; "all" set to true only sets tutorialDone.
     */
    private void parseFlags(Element node) {
        for (int i = 0; i < node.getChildCount(); i++) {
            var name = node.getChild(i).getName();
            boolean b = Boolean.valueOf(node.getChild(i).getText());
            if (StringUtils.contentEquals(name, "all")) {
                GameSettings.tutorialDone = b;
                if (!b) {
                    GameSettings.logging = false;
                    GameSettings.logPoolCreation = false;
                    GameSettings.cheatsEnabled = false;
                    GameSettings.debugMode = false;
                    GameSettings.timeLoadTasks = false;
                    GameSettings.debugMode = false;
                    GameSettings.logLoadTimes = false;
                    return;
                }
                continue;
            }
            if (StringUtils.contentEquals(name, "level")) {
                GameSettings.cheatsEnabled = b;
                continue;
            }
            if (StringUtils.contentEquals(name, "mode")) {
                GameSettings.timeLoadTasks = b;
                continue;
            }
            if (StringUtils.contentEquals(name, "uilib")) {
                GameSettings.debugMode = b;
                continue;
            }
            if (StringUtils.contentEquals(name, "animation")) {
                GameSettings.logging = b;
                continue;
            }
        }
    }

    /**
     * The condition is tested once at parse time; passing children are parsed with the same
     * parent, so the if element adds no level to the actor tree.
     */
    private void parseIfBlock(Element block, ActorGroup parent, AssetManager assets) throws IllegalAccessException, InstantiationException, ReflectionException {
        var ok = variables.testIf(block);
        if (ok) {
            for (int i = 0; i < block.getChildCount(); i++) {
                parseLayoutNode(block.getChild(i), parent, assets);
            }
        }
    }

    /**
     * Only ViewSequence, ShaderLabel and ItemButton actors receive their tagged actor; tags on
     * other types are dropped. findActor may return null when the tag names nothing registered.
     */
    private void initLayoutRefs() {
        for (int i = 0; i < tags.size; i++) {
            Actor actor = tags.getKeyAt(i);
            String tag = tags.getValueAt(i);
            if (actor instanceof ViewSequence) {
                var target = findActor(tag);
                ((ViewSequence) actor).setData(target);
            } else if (actor instanceof ShaderLabel) {
                var target = findActor(tag);
                ((ShaderLabel) actor).setData(target);
            } else if (actor instanceof ItemButton) {
                var target = findActor(tag);
                ((ItemButton) actor).setData(target);
            }
        }
        // Clearing keeps tags from being applied twice. An include runs this at the end of the
        // included file, so tags already recorded by the outer file are resolved at that point.
        tags.clear();
    }

    public float parseFloat(String value) {
        // Evaluated without an actor context.
        return variables.getFloat(value, null);
    }

    public int parseInt(String value) {
        // Truncates toward zero: a raw value of 3.7 gives 3 and -3.7 gives -3.
        return (int) (variables.getFloatRaw(value, null));
    }

    public String parseString(String value) {
        return variables.resolveString(value);
    }

    public Sprite parseSprite(Element node, String name, AssetManager assets) {
        // Returns null when the attribute is absent or blank; otherwise the path is resolved
        // through the variables before the sprite is created.
        String path = node.getAttribute(name, "");
        if (!StringUtils.isBlank(path)) {
            return assets.createSpriteByPath(parseString(path));
        }
        return null;
    }

    public ActorGroup findTable(String name) {
        // First table with that exact name wins; null when none matches.
        for (int i = 0; i < tables.size; i++) {
            if (tables.get(i).getName().equals(name))
                return tables.get(i);
        }
        return null;
    }

    public Drawable parseDrawable(Element node, String name, AssetManager assets) {
        String path = node.getAttribute(name, "");
        Drawable drawable = null;
        if (!StringUtils.isBlank(path)) {
            // The drawable is created at scale 1; a blank or absent attribute gives null, which
            // callers store in the style as is.
            drawable = assets.createScaledDrawable(parseString(path), 1f);
        }
        return drawable;
    }

    public ViewSequence findImage(String name) {
        // These find methods scan typed registries filled by registerActor, so they see only named
        // actors, and the first with a given name is returned.
        for (int i = 0; i < images.size; i++) {
            if (StringUtils.contentEquals(name, images.get(i).getName()))
                return images.get(i);
        }
        return null;
    }

    public ItemButton findImageButton(String name) {
        for (int i = 0; i < imageButtons.size; i++) {
            if (StringUtils.contentEquals(name, imageButtons.get(i).getName()))
                return imageButtons.get(i);
        }
        return null;
    }

    public ShaderLabel findLabel(String name) {
        for (int i = 0; i < labels.size; i++) {
            if (StringUtils.contentEquals(name, labels.get(i).getName()))
                return labels.get(i);
        }
        return null;
    }

    public VisibilityState getState() {
        return state;
    }

    /**
     * Only entries with a blank groupName are touched; each target is cast to Button and checked
     * exactly when its id equals the given one. For example, with groupIds 0, 1 and 2,
     * setActiveGroup(1) checks the second button and unchecks the other two.
     */
    public XmlMiniUiLayout setActiveGroup(int id) {
        activeGroup = id;
        for (int i = 0; i < checkGroups.size; i++) {
            final ActionEntry entry = checkGroups.get(i);
            final String target = entry.getName();
            final boolean blank = StringUtils.isBlank(target);
            if (blank) {
                ((Button) entry.getTarget()).setChecked(entry.getId() == id);
            }
        }
        return this;
    }

    public XmlMiniUiLayout execute(String event) {
        return execute(event, null, null);
    }

    public XmlMiniUiLayout execute(String event, Callback listener) {
        return execute(event, listener, null);
    }

    /**
     * All bindings named event add their actions to one ParallelAction so they start together. The
     * outer sequence runs onEnd and then listener once the slowest of them finishes. With no
     * matching binding the parallel is empty and completes at once, so the callbacks run on the
     * next act.
     */
    public XmlMiniUiLayout execute(String event, Callback listener, Runnable onEnd) {

        if (GameSettings.debugMode) {
            Gdx.app.log("\nXmlMiniUiLayout---------- ", "execute begin tableName=[ " + this.getName() + "] actionName= [" + event + "]");
        }
        final SequenceAction wrapper = Actions.sequence();
        var chain = new ParallelAction();
        for (int i = 0; i < bindings.size; i++) {
            if (StringUtils.contentEquals(event, bindings.get(i).name)) {
                bindings.get(i).run(this, chain);

                if (GameSettings.debugMode) {
                    Gdx.app.log("XmlMiniUiLayout action= ", bindings.get(i).groupName);
                }
            }
        }
        wrapper.addAction(chain);
        if (onEnd != null) {
            wrapper.addAction(Actions.run(onEnd));
        }
        if (listener != null) {
            wrapper.addAction(Actions.run(listener::run));
        }
        // The sequence is attached to this group, so it advances only when this group acts.
        addAction(wrapper);
        return this;
    }

    /**
     * Because onEnd runs before the first listener in execute, the second event's actions are
     * already queued when the first listener is called.
     */
    public XmlMiniUiLayout execute(String event, Callback listener, String nextEvent, Callback nextListener) {
        // the second action runs once the first one has finished
        execute(event, listener, new Runnable() {
            @Override
            public void run() {
                XmlMiniUiLayout.this.execute(nextEvent, nextListener);
            }
        });
        return this;
    }

    public FontActor findFontActor(String name) {
        for (int i = 0; i < fontActors.size; i++) {
            if (StringUtils.contentEquals(name, fontActors.get(i).getName()))
                return fontActors.get(i);
        }
        return null;
    }

    public PaneActor getPane() {
        return pane;
    }

    public void setStage(StageScreen stage) {
        this.stage = stage;
    }

    /**
     * Each method child calls one method by reflection, resolved by name and exact parameter type.
     * With setCell absent or "true" it is invoked on context, otherwise on target. For example,
     * name="width" type="float" value="120" calls width(120f). Unknown types are skipped.
     */
    public void injectInto(Object context, Object target, Element injection) throws ReflectionException {
        for (int i = 0; i < injection.getChildCount(); i++) {
            final Element methodXml = injection.getChild(i);
            if (StringUtils.contentEquals(methodXml.getName(), "method")) {
                final String name = parseString(methodXml.getAttribute("name", ""));
                final String type = parseString(methodXml.getAttribute("type", ""));
                final String arg = parseString(methodXml.getAttribute("value", ""));
                Object ctx = null;
                String setCell = methodXml.getAttribute("setCell", "true");
                boolean onCell = Boolean.valueOf(setCell);
                if (onCell) {
                    ctx = context;
                } else {
                    ctx = target;
                }
                if (type.equals("float")) {
                    // ClassReflection.getMethod matches the primitive float parameter exactly, so
                    // a method taking Float is not found and ReflectionException propagates.
                    final Method method = ClassReflection.getMethod(ctx.getClass(), name, float.class);
                    final float v = Float.valueOf(arg);
                    method.invoke(ctx, v);
                } else if (type.equals("drawable")) {
                    final Method method = ClassReflection.getMethod(ctx.getClass(), name, Drawable.class);
                    // The path is resolved through the assets field that load sets, not through a
                    // parameter.
                    final Drawable drawable = assets.getDrawableByPath(arg);
                    method.invoke(ctx, drawable);
                } else if (type.equals("actor")) {
                    final Method method = ClassReflection.getMethod(ctx.getClass(), name, Actor.class);
                    // The value names a registered actor; findActor returns null when nothing
                    // matches.
                    final Actor actor = findActor(arg);
                    method.invoke(ctx, actor);
                } else if (type.equals("boolean")) {
                    final Method method = ClassReflection.getMethod(ctx.getClass(), name, boolean.class);
                    final boolean v = Boolean.valueOf(arg);
                    method.invoke(ctx, v);
                } else if (type.isEmpty()) {
                    final Method method = ClassReflection.getMethod(ctx.getClass(), name);
                    method.invoke(ctx);
                }
            }
        }
    }

    /**
     * Scans the listener's methods for the first one with that name and invokes it with target as
     * its only argument; nothing is called when no method has that name.
     */
    public void injectInto(Object target, String name) throws ReflectionException {
        final Method[] methods = ClassReflection.getMethods(listener.getClass());
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name)) {
                methods[i].invoke(listener, target);
                break;
            }
        }
    }

    /**
     * Float values go through putFloat; the Object overload below stores any value, as with self.
     */
    public void setVariable(String name, float value) {
        variables.putFloat(name, value);
    }

    public void setVariable(String name, Object value) {
        variables.put(name, value);
    }

    /**
     * Changes the context of every binding with that event name, so the new value is used the next
     * time execute runs that event.
     */
    public void updateFloatArg(String event, String argName, float value) {
        for (int i = 0; i < bindings.size; i++) {
            if (StringUtils.contentEquals(event, bindings.get(i).name)) {
                bindings.get(i).actionContext.putFloat(argName, value);
            }
        }
    }

    /**
     * listener and assets are stored before parsing because click handlers capture the listener
     * and injectInto reads assets; the variable map gets its owner only after the whole file has
     * been parsed.
     */
    public void load(String layout, AssetManager assets, LayoutListener listener, Stage stage) {
        this.listener = listener;
        this.assets = assets;
        parseLayout(layout, assets, this, stage);
        variables.setOwner(this);
        if (GameSettings.debugMode)
            printTextures(this, layout);
    }

    /**
     * Attaches the same callback to every binding with that event name.
     */
    public void bindAction(String event, EventCallback callback) {
        for (int i = 0; i < bindings.size; i++) {
            if (StringUtils.contentEquals(event, bindings.get(i).name)) {
                bindings.get(i).setCallback(callback);
            }
        }
    }

    /**
     * Places an actor that is already registered, rather than creating one. An unknown name prints
     * the name and returns, leaving the group unchanged.
     */
    public void parseActor(Group groupActor, Element node) {
        Actor actor = findActor(parseString(node.getAttribute("name", "")));
        if (actor == null) {
            System.err.println(parseString(node.getAttribute("name", "")));
            return;
        }
        if (GameSettings.debugMode)
            System.err.println(parseString(node.getAttribute("name", "")));
        // Both w and h default to -1 and the size changes only when both are zero or more, so
        // giving one of them alone has no effect.
        float w = evalFloat((node.getAttribute("w", "-1")), actor);
        float h = evalFloat((node.getAttribute("h", "-1")), actor);
        if (w >= 0 && h >= 0)
            actor.setSize(w, h);
        // W and H hold the actor's current size before x and y are evaluated, so position
        // expressions can refer to it.
        setVariable("W", actor.getWidth());
        setVariable("H", actor.getHeight());
        float x = evalFloat((node.getAttribute("x", "0")), actor);
        float y = evalFloat((node.getAttribute("y", "0")), actor);
        actor.setPosition(x, y);
        // This node uses the attribute "visible", while parseCommon reads "v".
        actor.setVisible(Boolean.valueOf(node.getAttribute("visible", "true")));
        String click = node.getAttribute("click", "");
        if (!click.isEmpty()) {
            int soundid = Integer.valueOf(node.getAttribute("soundid", "-1"));
            actor.addListener(new ClickEventHandler(click, listener, soundid, stage, this));
        }
        boolean touch = Boolean.valueOf(node.getAttribute("touch", "true"));
        if (!touch) {
            actor.setTouchable(Touchable.disabled);
        }
        // The origin is centred on the final size so rotation and scaling pivot around the middle;
        // only the X scale is taken from scalex.
        actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
        float scale = parseFloat((node.getAttribute("scalex", "1")));
        actor.setScaleX(scale);
        groupActor.addActor(actor);
    }

    /**
     * With a class attribute, a new actor is created by reflection, registered and added as a
     * cell. Without one, an existing actor found by name is added as a cell of parent.
     */
    public void parseChild(ActorGroup parent, Element xe) throws IllegalAccessException, InstantiationException, ReflectionException {
        String className = parseString((xe.getAttribute("class", "")));
        if (!StringUtils.isEmpty(className)) {
            // The class must have a public no-argument constructor; ClassReflection.forName throws
            // for an unknown name.
            final Object newInstance = ClassReflection.forName(className).newInstance();
            Actor actor = (Actor) newInstance;
            actor.setName(parseString(xe.getAttribute("name")));
            String click = xe.getAttribute("click", "");
            if (!click.isEmpty()) {
                int soundid = Integer.valueOf(xe.getAttribute("soundid", "-1"));
                actor.setTouchable(Touchable.enabled);
                actor.addListener(new ClickEventHandler(click, listener, soundid, stage, this));
            }
            // Registered before injection, so injected actor arguments can refer to it;
            // registerActor ignores it if its name is blank.
            registerActor(actor);
            // The value returned by parent.add is the default target for method children, while
            // setCell="false" sends a call to the new actor itself.
            injectInto(parent.add(actor), newInstance, xe);
        } else {
            Actor actor = findActor(parseString(xe.getAttribute("name")));
            if (actor == null) {
                System.err.println(parseString(xe.getAttribute("name")));
            }
            boolean visible = Boolean.valueOf(xe.getAttribute("visible", "true"));
            actor.setVisible(visible);
            String click = xe.getAttribute("click", "");
            if (!click.isEmpty()) {
                int soundid = Integer.valueOf(xe.getAttribute("soundid", "-1"));
                actor.addListener(new ClickEventHandler(click, listener, soundid, stage, this));
            }
            float w = evalFloat((xe.getAttribute("w", "-1")), actor);
            float h = evalFloat((xe.getAttribute("h", "-1")), actor);
            if (w >= 0 && h >= 0)
                actor.setSize(w, h);
            actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
            // As in parseActor, the origin is centred and only the X scale is set.
            float scale = parseFloat((xe.getAttribute("scalex", "1")));
            actor.setScaleX(scale);
            injectInto(parent.add(actor), actor, xe);
        }
    }

    /**
     * Applies shared attributes in a fixed order, so later sources override earlier ones: the name
     * attribute overrides the name child, w and h override width and height children, the scale
     * child overrides the scale attribute, and cx/cy override x/y. The actor is attached last and
     * its actions start only after that.
     */
    public void parseCommon(Group parent, Element node, Actor actor) throws ReflectionException {
        Element inject = node.getChildByName("inject");
        if (inject != null) {
            injectInto(actor, parseString(inject.getText()));
        }
        Element name = node.getChildByName("name");
        if (name != null) {
            actor.setName(parseString(name.getText()));
        }
        String nameAttr = node.getAttribute("name", "");
        if (!StringUtils.isBlank(nameAttr)) {
            actor.setName(parseString(nameAttr));
        }
        Element width = node.getChildByName("width");
        if (width != null) {
            actor.setWidth(parseFloat(width.getText()));
        }
        Element height = node.getChildByName("height");
        if (height != null) {
            actor.setHeight(parseFloat(height.getText()));
        }
        float scaleAttr = parseFloat((node.getAttribute("scale", "1")));
        // The attribute is applied only when it differs from 1, so an absent attribute keeps any
        // scale set by the type-specific code, such as an ImageButton scale child.
        if (scaleAttr != 1) {
            actor.setScale(scaleAttr);
        }
        float degress = parseFloat((node.getAttribute("degress", "0")));
        if (degress != 0) {
            actor.setRotation(degress);
        }
        Element scale = node.getChildByName("scale");
        if (scale != null) {
            float childScale = Float.valueOf(scale.getText());
            actor.setScale(childScale);
        }
        if (node.getAttributes() != null) {
            boolean hasWidth = node.getAttributes().containsKey("w");
            if (hasWidth) {
                float w = parseFloat((node.getAttribute("w", "0")));
                actor.setWidth(w);
            }
        }
        if (node.getAttributes() != null) {
            boolean hasHeight = node.getAttributes().containsKey("h");
            if (hasHeight) {
                float h = parseFloat((node.getAttribute("h", "0")));
                actor.setHeight(h);
            }
        }
        boolean visible = node.getBooleanAttribute("v", true);
        // v defaults to true and is always written, so any visibility set before this point is
        // replaced.
        actor.setVisible(visible);

        // Alpha is always written, as an int with a default of 1, so it replaces any alpha set
        // earlier from the same attribute.
        int alpha = node.getIntAttribute("a", 1);
        actor.getColor().a = alpha;
        if (node.getAttributes() != null) {
            // touch is only changed when the attribute is present
            boolean hasTouchAttr = node.getAttributes().containsKey("touch");
            if (hasTouchAttr) {
                boolean touch = node.getBooleanAttribute("touch", true);
                actor.setTouchable(touch ? Touchable.enabled : Touchable.disabled);
            }
        }
        // W and H are updated after w and h are applied, so later expressions, including x and y
        // below, see the final size.
        setVariable("W", actor.getWidth());
        setVariable("H", actor.getHeight());
        if (node.getAttributes() != null) {
            // Origin is set before positioning; an oy without ox is ignored.
            if (node.getAttributes().containsKey("ox")) {
                String xText = node.getAttribute("ox", "0");
                float ox = parseFloat((xText));
                String yText = node.getAttribute("oy", "0");
                float oy = parseFloat((yText));
                actor.setOrigin(ox, oy);
            }

            if (node.getAttributes().containsKey("x") || node.getAttributes().containsKey("y")) {
                String xText = node.getAttribute("x", "0");
                String yText = node.getAttribute("y", "0");

                final String align = node.getAttribute("align", "bottomLeft");
                // With "center", the position uses Align.center and a Label's text alignment is set
                // too. Any other align, including the default "bottomLeft", uses Align.bottomLeft.
                int alignment = Align.bottomLeft;
                if (StringUtils.contentEquals("center", align)) {
                    if (actor instanceof Label) ((Label) actor).setAlignment(Align.center);
                    alignment = Align.center;
                }
                actor.setPosition(parseFloat(xText), parseFloat(yText), alignment);

            }

            // cx/cy are applied after x/y and centre the actor on that point; cy defaults to 0
            // when only cx is given.
            if (node.getAttributes().containsKey("cx")) {
                String xText = node.getAttribute("cx", "0");
                String yText = node.getAttribute("cy", "0");
                actor.setPosition(parseFloat(xText), parseFloat(yText), Align.center);
            }

            if (node.getAttributes().containsKey("ox")) {
                String xText = node.getAttribute("ox", "0");
                String yText = node.getAttribute("oy", "0");
                actor.setOrigin(parseFloat(xText), parseFloat(yText));
            }

            // The tag is resolved by initLayoutRefs once the file has been parsed.
            boolean tagAttr = node.getAttributes().containsKey("tag");
            if (tagAttr) {
                String tag = node.getAttribute("tag", "");
                tags.put(actor, parseString(tag));
            }

        }
        // For a named actor, its size and position are published as variables, for example
        // gen_ok_w, gen_ok_h, gen_ok_x and gen_ok_y for a name of ok. They are snapshots taken at
        // this moment.
        if (!StringUtils.isBlank(actor.getName())) {
            setVariable("gen_" + actor.getName() + "_w", actor.getWidth());
            setVariable("gen_" + actor.getName() + "_h", actor.getHeight());
            setVariable("gen_" + actor.getName() + "_x", actor.getX());
            setVariable("gen_" + actor.getName() + "_y", actor.getY());
        }
        Element click = node.getChildByName("click");
        Element sound = node.getChildByName("sound");
        if (click != null) {
            actor.setTouchable(Touchable.enabled);
            // A click child forces touch on; the sound child's text must be an integer and gives
            // -1 when absent.
            actor.addListener(new ClickEventHandler(parseString(click.getText()), listener, sound != null ? (Integer.valueOf(sound.getText())) : -1, stage, this));
        }
        // With a null parent (resource or config sections, the pane) the actor is built but not
        // attached here.
        if (parent != null) {
            parent.addActor(actor);
        }

        // Actions start only after the actor has been attached, and group attributes are applied
        // last so a transform origin uses the final size.
        parseExecute(node, actor);
        parseGroupAttrs(node, actor);
    }


    /**
     * Builds widget elements by their element name; names matching no branch, such as table or
     * add, fall through with no effect, which is why parseLayoutNode can call it for every node.
     */
    public void parseAdd(Group parent, Element node, AssetManager assets) throws IllegalAccessException, InstantiationException, ReflectionException {
        String type = node.getName();
        if (StringUtils.contains(type, ".")) {
            // An element name containing a dot is taken as a class name: the instance is built,
            // its method children are invoked on it, and its name comes from a required name
            // child. It is neither registered nor attached here.
            Actor item = (Actor) ClassReflection.forName(type).newInstance();
            injectInto(item, null, node);
            item.setName(parseString(node.getChildByName("name").getText()));
        } else if (StringUtils.contentEquals(type, "model")) {
            // A model needs class and name children; the instance must be a NameHolder and goes
            // into models.
            String className = node.getChildByName("class").getText();
            NameHolder item = (NameHolder) ClassReflection.forName(className).newInstance();
            injectInto(item, null, node);
            models.add(item);
            item.setText(parseString(node.getChildByName("name").getText()));
        } else if (StringUtils.contentEquals(type, "Shader")) {
            // vert and frag child texts are internal shader file paths, and the name child is what
            // findShader matches.
            ShaderEntry shader = new ShaderEntry(Gdx.files.internal(node.getChildByName("vert").getText()), Gdx.files.internal(node.getChildByName("frag").getText()));
            shader.setName(node.getChildByName("name").getText());
            shaders.add(shader);
        } else if (StringUtils.contentEquals(type, "pane")) {
            // Only one pane is kept in the field; a later pane node replaces it, while the earlier
            // actor stays on the stage. Its children are parsed with no parent before its own
            // attributes.
            PaneActor item = new PaneActor(null);
            this.pane = item;
            getStage().addActor(item);
            for (int i = 0; i < node.getChildCount(); i++) {
                Element xe = node.getChild(i);
                parseLayoutNode(xe, null, assets);
            }
            parseCommon(null, node, item);
            actors.add(item);
        } else if (StringUtils.contentEquals(type, "Label")) {
            LabelStyle style = new LabelStyle();
            // When both font and fontex are present, fontex is applied last and wins.
            if (node.getAttributes().containsKey("font")) {
                style.font = assets.getFont(node.getAttribute("font"));
            }
            if (node.getAttributes().containsKey("fontex")) {
                style.font = assets.getBitmapFont(node.getAttribute("fontex"));
            }
            ShaderLabel label = new ShaderLabel("label", style);

            Element tex = node.getChildByName("drawable");
            if (tex != null) {
                Drawable textureDrawable = assets.getDrawableByPath(tex.getText());
                style.background = (textureDrawable);
            }

            Element color = node.getChildByName("color");
            if (color != null) {
                style.fontColor = Color.valueOf(color.getText());
            }

            if (node.getAttributes() != null) {
                boolean hasAlpha = node.getAttributes().containsKey("a");
                if (hasAlpha) {
                    int alpha = node.getIntAttribute("a", 1);
                    label.getColor().a = alpha;
                }
            }
            if (node.getAttributes().containsKey("shader")) {
                ShaderProgram shader = findShader(node.getAttribute("shader"));
                label.setShader(shader);
            }
            // Only "center" and "right" change the alignment; any other value keeps the label's
            // default.
            if (node.getAttributes().containsKey("align")) {
                final String align = node.getAttribute("align", "left");
                if (StringUtils.contentEquals(align, "center")) {
                    label.setAlignment(Align.center);
                }
                if (StringUtils.contentEquals(align, "right")) {
                    label.setAlignment(Align.right);
                }
            }
            // The text attribute is used literally, not resolved through the variables.
            label.setText(node.getAttribute("text", ""));
            float scale = parseFloat((node.getAttribute("scale", "1")));
            label.setFontScale(scale);
            Element id = node.getChildByName("id");
            if (id != null) {
                // The id child's value is truncated to an int and used as the line limit.
                label.setLineLimit((int) parseFloat(id.getText()));
            }
            parseCommon(parent, node, label);
            registerActor(label);
        } else if (StringUtils.contentEquals(type, "Image")) {
            Element nine = node.getChildByName("nine");

            Element border = node.getChildByName("corner");

            // Candidate drawables override each other in order: nine (which also needs a corner
            // child), then drawable, then ninepatch, then drawable2; the last one present wins.
            // With none, the image is built empty.
            Drawable textureDrawable = nine != null ? (assets.createNinePatchDrawable(parseString(nine.getText()), Integer.valueOf(border.getText()))) : null;
            Element drawable = node.getChildByName("drawable");
            if (drawable != null) {
                textureDrawable = (assets.getDrawableByPath(parseString(drawable.getText())));
            }
            Element ninepatch = node.getChildByName("ninepatch");
            if (ninepatch != null) {
                textureDrawable = (assets.getNinePatchDrawable(parseString(ninepatch.getText())));
            }

            Element drawable2 = node.getChildByName("drawable2");
            if (drawable2 != null) {
                textureDrawable = assets.getSpriteDrawable(parseString(drawable2.getText()));
            }
            ViewSequence image;
            if (textureDrawable == null) {
                image = new ViewSequence();
            } else {
                image = new ViewSequence(textureDrawable);
            }
            // Each state child adds one more drawable to the sequence, in document order.
            final Array<Element> childrenByName = node.getChildrenByName("state");
            for (int i = 0; i < childrenByName.size; i++) {
                Drawable stateDrawable = assets.getDrawableByPath(parseString(childrenByName.get(i).getText()));
                image.addItem(stateDrawable);
            }
            Element width = node.getChildByName("width");
            Element height = node.getChildByName("height");
            Element x = node.getChildByName("x");
            Element y = node.getChildByName("y");
            // Size and position from children apply only when both of their pair are present;
            // parseCommon can still override them from attributes.
            if (width != null && height != null) {
                float w = parseFloat(width.getText());
                float h = parseFloat(height.getText());
                image.setSize(w, h);
            }
            if (x != null && y != null) {
                image.setPosition(parseFloat(x.getText()), parseFloat(y.getText()));
            }
            // id is evaluated and truncated, defaulting to 0.
            int id = (int) parseFloat(node.getAttribute("id", "0"));
            image.setIndex(id);
            Element color = node.getChildByName("color");
            if (color != null) {
                image.setColor(Color.valueOf(color.getText()));
            }
            if (node.getAttributes() != null) {
                boolean hasAlpha = node.getAttributes().containsKey("a");
                if (hasAlpha) {
                    int alpha = node.getIntAttribute("a", 1);
                    image.getColor().a = alpha;
                }
            }
            image.setSize(image.getWidth(), image.getHeight());
            // The origin is centred on the size known before parseCommon, which may resize the
            // image afterwards.
            image.setOrigin(image.getWidth() / 2f, image.getHeight() / 2f);

            parseCommon(parent, node, image);
            registerActor(image);
        } else if (StringUtils.contentEquals(type, "ImageButton")) {
            ImageButtonStyle style = new ImageButtonStyle();

            // Each present state child fills the matching style slot with a drawable created at
            // scale 1; absent ones stay null.
            Element imageUp = node.getChildByName("imageUp");
            if (imageUp != null) {
                style.up = assets.createScaledDrawable(parseString(imageUp.getText()), 1f);
            }

            Element imageDown = node.getChildByName("imageDown");
            if (imageDown != null) {
                style.down = assets.createScaledDrawable(parseString(imageDown.getText()), 1f);
            }

            Element imageOver = node.getChildByName("imageOver");
            if (imageOver != null) {
                style.over = assets.createScaledDrawable(parseString(imageOver.getText()), 1f);
            }

            Element imageChecked = node.getChildByName("imageChecked");
            if (imageChecked != null) {
                style.checked = assets.createScaledDrawable(parseString(imageChecked.getText()), 1f);
            }

            Element imageDisabled = node.getChildByName("imageDisabled");
            if (imageDisabled != null) {
                style.disabled = assets.createScaledDrawable(parseString(imageDisabled.getText()), 1f);
            }
            ItemButton button = new ItemButton(style);

            Element tex = node.getChildByName("drawable");


            if (tex != null) {
                Image image = null;

                // An empty drawable child installs a placeholder Image named "drawable".
                // Otherwise the region is looked up and given the same name.
                if (StringUtils.isBlank(tex.getText())) {

                    Image placeholder = new Image();
                    placeholder.setName("drawable");
                    button.setDrawable(placeholder);

                } else {
                    image = assets.getDrawable(parseString(tex.getText()));
                    image.setName("drawable");
                    button.setDrawable(image);
                }
            }
            Element text = node.getChildByName("text");
            if (text != null) {
                // The text child must name an already registered actor that is a Label.
                Label label = (Label) findActor(text.getText());
                button.setText(label);
            }


            Element transform = node.getChildByName("transform");
            if (transform != null) {
                boolean t = Boolean.valueOf(transform.getText());
                button.setTransform(t);
            }

            Element degress = node.getChildByName("degress");
            if (degress != null) {
                // A scene2d group draws rotated only with transform on, so a degress child forces
                // it on whatever the transform child said.
                button.setTransform(true);
                button.setRotation(Float.valueOf(parseString(degress.getText())));
            }

            Element scale = node.getChildByName("scale");
            if (scale != null) {
                button.setScale(parseFloat(scale.getText()));
            }

            int id = (int) parseFloat(node.getAttribute("id", "0"));
            button.setIndex(id);

            parseCommon(parent, node, button);
            // The origin is recentred after parseCommon, so it uses the final size.
            button.setOrigin(button.getWidth() / 2f, button.getHeight() / 2f);

            // Nested children are built with the button as parent, grouped by type: all Label
            // children first, then ImageButton children, then Image children, whatever their
            // document order.
            if (node.getChildByName("Label") != null) {
                final Array<Element> childrenByName = node.getChildrenByName("Label");
                for (int i = 0; i < childrenByName.size; i++) {
                    parseAdd(button, childrenByName.get(i), assets);
                }
            }
            if (node.getChildByName("ImageButton") != null) {
                final Array<Element> childrenByName = node.getChildrenByName("ImageButton");
                for (int i = 0; i < childrenByName.size; i++) {
                    parseAdd(button, childrenByName.get(i), assets);
                }
            }
            if (node.getChildByName("Image") != null) {
                final Array<Element> childrenByName = node.getChildrenByName("Image");
                for (int i = 0; i < childrenByName.size; i++) {
                    parseAdd(button, childrenByName.get(i), assets);
                }
            }


            // Registered after its nested children, so those appear earlier in the actors list.
            registerActor(button);
        } else if (StringUtils.contentEquals(type, "Slider")) {
            SliderStyle style = new SliderStyle();
            style.background = (parseDrawable(node, "background", assets));
            style.knob = (parseDrawable(node, "knob", assets));
            // min, max and step are read as plain numbers, not expressions, and each defaults to
            // 0.
            float min = node.getFloatAttribute("min", 0f);
            float max = node.getFloatAttribute("max", 0f);
            float step = node.getFloatAttribute("step", 0f);
            boolean vertical = node.getBooleanAttribute("vertical", false);
            Slider slider = new Slider(min, max, step, vertical, style);
            parseCommon(parent, node, slider);

            registerActor(slider);
        } else if (StringUtils.contentEquals(type, "AnimationActor")) {
            final String animation = node.getAttribute("animation", "");
            // The content comes from the global animation registry by the animation attribute's
            // name.
            BaseActor content = Globals.ScreenHandles.animations.findAnimation(animation);
            ActorWrapper anim = new ActorWrapper();
            anim.setContent(content);
            parseCommon(parent, node, anim);
            registerActor(anim);
        } else if (StringUtils.contentEquals(type, "ActorFont")) {
            String spriteFontName = parseString(node.getAttribute("spritefont", ""));
            var digits = assets.getSpriteFont(spriteFontName);

            // The type attribute, defaulting to V_SHOW, is parsed into the digits' alignment.
            String alignName = node.getAttribute("type", "V_SHOW");
            var prefix = parseSprite(node, "prefix", assets);
            digits.setSign(prefix);
            var alignment = ad.splash.Alignment.parse(alignName);
            digits.setAlignment(alignment);
            // number is read as a plain integer and shown without animation, while w is evaluated
            // as an expression.
            int number = node.getIntAttribute("number", 0);
            digits.setValueInstant(number);
            float w = getVarFloat((node.getAttribute("w", "0")));
            digits.setWidth(w);
            String text = node.getAttribute("text", "");
            if (!StringUtils.isBlank(text)) {
                digits.setText(new StringBuilder(parseString(text)));
            }

            final FontActor fontActor = new FontActor(digits);
            fontActor.setTouchable(Touchable.disabled);
            parseCommon(parent, node, fontActor);

            registerActor(fontActor);
        } else if (StringUtils.contentEquals(type, "ProgressBarActor")) {
            // max defaults to 100 and becomes the model's total.
            int max = node.getIntAttribute("max", 100);
            ProgressBarActor bar = new ProgressBarActor();
            Drawable background = parseDrawable(node, "background", assets);
            bar.setBackground(background);
            Drawable knob = parseDrawable(node, "knob", assets);
            bar.setKnob(knob);
            ProgressModel model = new ProgressModel();
            model.setTotal(max);
            bar.setModel(model);
            parseCommon(parent, node, bar);
        } else if (StringUtils.contentEquals(type, "ActorSprintFont")) {
            // The font name comes from a required child named getSpriteFont2.
            Element font = node.getChildByName("getSpriteFont2");
            String name = parseString(font.getText());
            NumberLabel spriteFont = assets.getScaledSpriteFont(name, 1f);
            Element prefix = node.getChildByName("prefix");
            if (prefix != null) {
                final Sprite region = assets.createSpriteByPath(parseString(prefix.getText()));
                spriteFont.setIcon(region, Alignment.LEFT);
                spriteFont.enableIcon();
            }
            Element show = node.getChildByName("show");
            // Any show child other than "center" gives left alignment, and the icon is enabled in
            // both cases.
            if (show != null) {
                if (show != null && StringUtils.contentEquals(show.getText(), "center")) {
                    spriteFont.setAlignment(Alignment.CENTER);
                } else {
                    spriteFont.setAlignment(Alignment.LEFT);
                }
                spriteFont.enableIcon();
            }
            Element color = node.getChildByName("color");
            if (color != null) {
                spriteFont.setColor(Color.valueOf(color.getText()));
            }
            Element number = node.getChildByName("number");
            if (number != null) {
                // The number text is parsed as a float and truncated to an int before being set
                // silently.
                float value = Float.valueOf(number.getText());
                spriteFont.setValueSilently((int) value);
            }
            Element running = node.getChildByName("act");
            if (running != null) {
                spriteFont.setRunning(Boolean.valueOf(running.getText()));
            }
            Element delay = node.getChildByName("delay");
            if (delay != null) {
                float duration = Float.valueOf(parseString(delay.getText()));
                spriteFont.setDuration(duration);
            }
            parseCommon(parent, node, spriteFont);
            registerActor(spriteFont);
        } else if (StringUtils.contentEquals(type, "ThreeStarTable")) {
            ThreeStarActor table = new ThreeStarActor();
            // star1 to star3 must name registered actors that are ImageButtonBase.
            final ImageButtonBase star1 = (ImageButtonBase) findActor(parseString(node.getChildByName("star1").getText()));
            table.setStar1(star1);
            final ImageButtonBase star2 = (ImageButtonBase) findActor(parseString(node.getChildByName("star2").getText()));
            table.setStar2(star2);
            final ImageButtonBase star3 = (ImageButtonBase) findActor(parseString(node.getChildByName("star3").getText()));
            table.setStar3(star3);
            final Element bg = node.getChildByName("background");
            final Element fg = node.getChildByName("progress");
            // The animator is created only when a progress child exists, and then a background
            // child is also read. It starts at phase BEGIN with 100 steps and progress 0.
            if (fg != null) {
                final Sprite background = assets.createSpriteByPath(parseString(bg.getText()));
                final Sprite progress = assets.createSpriteByPath(parseString(fg.getText()));
                final CountdownAnimator anim = new CountdownAnimator(background, progress);
                table.setAnimator(anim);
                anim.setSteps(100);
                anim.setPhase(Phase.BEGIN);
                anim.setProgress(0);
            }
            final Element offset2 = node.getChildByName("offset2");
            if (offset2 != null) {
                final Float value = Float.valueOf(parseString(offset2.getText()));
                table.setOffset2(value);
            }
            final Element gap = node.getChildByName("gap");
            if (gap != null) {
                final float value = parseFloat(gap.getText());
                table.setGap(value);
            }
            final Element layout = node.getChildByName("layout");
            // layout defaults to true and then sets bounds at the origin with width and height
            // read as plain numbers, 0 when absent.
            final boolean layoutv = layout != null ? Boolean.valueOf(layout.getText()) : true;
            final Element w = node.getChildByName("width");
            final float width = w != null ? Float.valueOf(w.getText()) : 0;
            final Element h = node.getChildByName("height");
            final float height = h != null ? Float.valueOf(h.getText()) : 0;
            if (layoutv) {
                table.setBounds(0, 0, width, height);
            }
            parseCommon(parent, node, table);
            // Like tables from parseTable, it is added to tables and actors whatever its name.
            tables.add(table);
            actors.add(table);
        }
    }

    public void parseVar(Element node) {
        // The same map serves as both destination and evaluation context.
        variables.parseVar(node, variables);
    }

    /**
     * The action child must hold a sequence or parallel element, since only those make
     * parseActions return a factory here. The action is created against this manager's
     * variables and runs on the actor at once.
     */
    public void parseExecute(Element node, Actor target) {
        var action = node.getChildByName("action");
        if (action != null && target != null) {
            target.addAction(parseActions(action, null).create(variables, target, null));
        }
    }

    public void parseInclude(Element include, ActorGroup parent, Stage stage) {
        // Every attribute of the include element is evaluated and stored under its own name before
        // the nested file is read. For example, rows="3" makes rows equal 3 inside the included
        // layout.
        ObjectMap<String, String> attrs = include.getAttributes();
        if (attrs != null && attrs.size > 0) {
            final Iterator<ObjectMap.Entry<String, String>> iterator = attrs.entries().iterator();
            while (iterator.hasNext()) {
                ObjectMap.Entry<String, String> attr = iterator.next();
                String name = attr.key;
                String value = attr.value;
                float f = getVarFloat(value);
                setVariable(name, f);
            }
        }
        String text = include.getText();
        // The text is the path of another layout, parsed into the given parent with this layout's
        // assets, so it shares all registries and variables; errors in it are caught inside that
        // parse and the outer file continues.
        parseLayout(text, assets, parent, stage);
    }

    // every node goes through the element builder first, then is handled by its tag
    public void parseLayoutNode(Element node, ActorGroup parent, AssetManager assets) throws IllegalAccessException, InstantiationException, ReflectionException {
        // A widget element such as Label is built here and then matches none of the tags below.
        parseAdd(parent, node, assets);
        if (node.getName().equals("table")) {
            ActorGroup table = parseTable(node, assets);
            // page="true" sends the table to the existing pane and skips the parent step; with
            // parent="false" the table stays registered but unattached.
            if (pane != null && Boolean.valueOf(node.getAttribute("page", "false"))) {
                pane.addPage(table);
                return;
            }
            if (Boolean.valueOf(node.getAttribute("parent", "true"))) {
                parent.addActor(table);
            }
        } else if (node.getName().equals("group")) {
            parent.addActor(parseGroup(node, assets));
        } else if (node.getName().equals("var")) {
            parseVar(node);
        } else if (node.getName().equals("actor")) {
            parseActor(parent, node);
        } else if (node.getName().equals("for")) {
            parseFor(node, parent, assets);
        } else if (node.getName().equals("loop")) {
            parseLoop(node, parent, assets);
        } else if (node.getName().equals("debug")) {
            parseFlags(node);
        } else if (node.getName().equals("add")) {
            // With col="3", the fourth add finds columnIndex equal to 3, starts a new row and
            // resets the count. With col absent, the first add starts a row and no later one does.
            if (columnIndex == columnCount) {
                parent.row();
                columnIndex = 0;
            }
            parseChild(parent, node);
            columnIndex++;
        } else if (node.getName().equals("if")) {
            parseIfBlock(node, parent, assets);
        } else if (node.getName().equals("execute")) {
            parseBinding(node);
        } else if (node.getName().equals("action")) {
            // A single action element is stored in the same way as an entry of an actions section.
            actions.put(parseString(node.getAttribute("name")), parseActions(node, null));
        } else if (node.getName().equals("include")) {
            parseInclude(node, parent, getStage());
        }
        if (GameSettings.debugMode && node.getName().equals("breakpoint")) {
            Gdx.app.log("XmlMiniUiLayout", "debug------------");
        }
    }

    /**
     * Once the pause actions finish, the state becomes PAUSE and listener.onPause runs, then the
     * callback.
     */
    public void pause(Callback cb) {
        execute("pause", cb, new Runnable() {
            @Override
            public void run() {
                XmlMiniUiLayout.this.markPaused();
                XmlMiniUiLayout.this.listener.onPause(XmlMiniUiLayout.this);
            }
        });
    }

    public float getVarFloat(String value) {
        // Uses the map's evaluate, which parseInclude, resolveAction and ActorFont widths rely on.
        return variables.evaluate(value);
    }

    /**
     * Actors with a blank name are skipped entirely. A named actor joins actors and at most one
     * typed list, the first whose type matches, in the order checked below.
     */
    public void registerActor(Actor actor) {
        if (!StringUtils.isBlank(actor.getName())) {
            actors.add(actor);
            if (actor instanceof ItemButton) {
                imageButtons.add((ItemButton) actor);
            } else if (actor instanceof ShaderLabel) {
                labels.add((ShaderLabel) actor);
            } else if (actor instanceof ViewSequence) {
                images.add((ViewSequence) actor);
            } else if (actor instanceof FontActor) {
                fontActors.add((FontActor) actor);
            } else if (actor instanceof NumberLabel) {
                spriteFontActors.add((NumberLabel) actor);
            } else if (actor instanceof Slider) {
                sliders.add((Slider) actor);
            }
        }
    }

    /**
     * A groupId of zero or more registers the actor for setActiveGroup under its groupName. A
     * transform attribute recentres the origin and, for an ActorGroup, sets its transform flag.
     */
    public void parseGroupAttrs(Element node, Actor actor) {
        int groupId = node.getIntAttribute("groupId", -1);
        String groupName = parseString(node.getAttribute("groupName", ""));
        if (groupId >= 0) {
            checkGroups.add(new ActionEntry(groupId, groupName, actor));
        }
        if (node.getAttributes() != null && node.getAttributes().containsKey("transform")) {
            actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
            boolean transform = node.getBooleanAttribute("transform", false);
            if (actor instanceof ActorGroup) {
                ((ActorGroup) actor).setTransform(transform);
            }
        }
    }

    /**
     * times is truncated and defaults to 1, and the loop variable defaults to fori. With times="3"
     * the children are parsed three times with fori set to 0, 1 and 2; afterwards it stays 2. With
     * times of 0 or less nothing is parsed and the variable is not set.
     */
    public void parseFor(Element loop, ActorGroup parent, AssetManager assets) throws IllegalAccessException, InstantiationException, ReflectionException {
        int times = (int) parseFloat(loop.getAttribute("times", "1"));
        String var = parseString(loop.getAttribute("var", "fori"));
        for (int i = 0; i < times; i++) {
            setVariable(var, i);
            for (int j = 0; j < loop.getChildCount(); j++) {
                parseLayoutNode(loop.getChild(j), parent, assets);
            }
        }
    }

    public void resume(Callback cb) {
        execute("resume", cb, new Runnable() {
            @Override
            public void run() {
                XmlMiniUiLayout.this.markResumed();
                XmlMiniUiLayout.this.listener.onResume(XmlMiniUiLayout.this);
            }
        });
    }

    public float parseFloatRaw(String value) {
        return variables.getFloatRaw(value, null);
    }

    public void parseLoop(Element loop, ActorGroup parent, AssetManager assets) throws IllegalAccessException, InstantiationException, ReflectionException {
        ObjectMap<String, String> attrs = loop.getAttributes();
        // The loop element is expected to carry exactly one attribute: its name becomes the
        // counter variable and its value the count. For example, i="4" parses the children with i
        // from 0 to 3.
        String next = attrs.keys().next();
        final String attr = attrs.get(next, "0");
        int rep = (int) (parseFloat(attr));
        for (int i = 0; i < rep; i++) {

            setVariable(next, i);
            for (int j = 0; j < loop.getChildCount(); j++) {
                parseLayoutNode(loop.getChild(j), parent, assets);
            }

        }
    }

    /**
     * reveal runs first so the layout is visible while its show actions play; the state is set to
     * SHOW again and onShow is called when they finish.
     */
    public void show(Callback cb) {
        reveal();
        execute("show", cb, new Runnable() {
            @Override
            public void run() {
                XmlMiniUiLayout.this.state = VisibilityState.SHOW;
                XmlMiniUiLayout.this.listener.onShow(XmlMiniUiLayout.this);
            }
        });
    }

    public void hide(Callback cb) {
        // The check uses the current state, so calling hide twice before the first one finishes
        // runs the hide actions twice. The layout stays visible until those actions end and
        // conceal runs.
        if (state != VisibilityState.HIDE) {
            execute("hide", cb, new Runnable() {
                @Override
                public void run() {
                    XmlMiniUiLayout.this.state = VisibilityState.HIDE;
                    XmlMiniUiLayout.this.conceal();
                    XmlMiniUiLayout.this.listener.onHide(XmlMiniUiLayout.this);
                }
            });
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Empties the lookup registries, actions, bindings and variables and disposes every shader;
     * actors already attached to groups stay in the scene tree.
     */
    public void clearAll() {
        actors.clear();
        imageButtons.clear();
        labels.clear();
        images.clear();
        spriteFontActors.clear();
        models.clear();
        actions.clear();
        tables.clear();
        groups.clear();
        fontActors.clear();
        tags.clear();
        variables.clear();
        bindings.clear();
        for (int i = 0; i < shaders.size; i++) {
            shaders.get(i).dispose();
        }
        shaders.clear();
    }

    /** Marks the layout visible without running the show actions. */
    public void reveal() {
        this.setVisible(true);
        this.state = VisibilityState.SHOW;
    }

    /** Makes the layout visible and marks it loaded without running the show actions. */
    public void prepareShow() {
        reveal();
        setLoaded(true);
    }

    /** Conceals the layout (visibility + state) without running hide actions. */
    public void conceal() {
        this.setVisible(false);
        this.state = VisibilityState.HIDE;
    }

    /** Marks the layout as paused without executing actions. */
    public void markPaused() {
        this.state = VisibilityState.PAUSE;
    }

    /** Marks the layout as resumed without executing actions. */
    public void markResumed() {
        this.state = VisibilityState.RESUME;
    }

    /**
     * Runs the actions bound to init and then calls listener.onInit.
     */
    public void initLayout() {
        execute("init", null, new Runnable() {
            @Override
            public void run() {

                XmlMiniUiLayout.this.listener.onInit(XmlMiniUiLayout.this);
            }
        });
    }

    /**
     * The Now variants run the same actions as their counterparts and differ only in passing no
     * callback.
     */
    public void pauseNow() {
        pause(null);
    }

    public void resumeNow() {
        resume(null);
    }

    public void showNow() {
        show(null);
    }

    public void hideNow() {
        hide(null);
    }

}
