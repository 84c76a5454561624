/*
 * Loads and indexes game graphics described by a comma-separated descriptor file, in which field 0
 * of each line is a type name and field 1 a key (fields are counted from 0 here). The constructor
 * reads the file once through loadAtlasFile and calls load for each atlas, texture, model and font
 * path. Later, process reads the same file again, fetches the assets with get and fills the lookup
 * maps that the getters read, so the getters depend on process having run. BitmapFontEx entries
 * are the only ones stored during the first pass. Atlas lines must come before any line that names
 * their key, because process resolves atlas keys in file order.
 */
package ad.splash;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

public class AssetManager extends LoadTask {
  /**
   * Keyed by field 1 of each TextureAtlas line; Animation, SpriteFont and NinePatch lines name an
   * atlas by this key in field 2.
   */
  private ObjectMap<String, TextureAtlas> atlases = new ObjectMap<String, TextureAtlas>();
  /**
   * Filled from Texture and TextureEx lines; createSprite and getTextureRegion read it when the
   * group is "sprite".
   */
  private ObjectMap<String, RegionEntry> regions = new ObjectMap<String, RegionEntry>(8);
  private ObjectMap<String, String> fontPaths = new ObjectMap<String, String>(4);
  private ObjectMap<String, NinePatchEntry> ninePatches = new ObjectMap<String, NinePatchEntry>(4);
  private ObjectMap<String, String> models = new ObjectMap<String, String>(2);
  private ObjectMap<String, FontEntry> bitmapFontEntries = new ObjectMap<String, FontEntry>(4);
  private ObjectMap<String, TextureEntry> textureEntries = new ObjectMap<String, TextureEntry>();
  private ObjectMap<String, DigitDisplay> spriteFonts = new ObjectMap<String, DigitDisplay>();
  private ObjectMap<String, TextLabel> spriteFontEntries = new ObjectMap<String, TextLabel>(6);
  private ObjectMap<String, AnimationEntry> animations = new ObjectMap<String, AnimationEntry>(4);
  /**
   * Both filters are applied to a texture again each time it is handed out through getFont,
   * createSprite or getTextureRegion, and when process reads a SpriteFont or SpriteFontEx line.
   */
  private Texture.TextureFilter minFilter = Texture.TextureFilter.Linear;
  private Texture.TextureFilter magFilter = Texture.TextureFilter.Linear;
  /**
   * Set at the end of process, so a second call to process returns without reading the file again.
   */
  private boolean loaded = false;
  /**
   * Bounds on the running count of TextureEx lines, both inclusive; with 0 and 11110 the first
   * 11111 TextureEx lines are loaded and any after them are skipped.
   */
  private int minIndex = 0;
  private int maxIndex = 11110;

  public AssetManager(String name, String fileName) {
    this.fileName = fileName;
    setLabel(name);
    // The handle is kept so process can read the same file a second time.
    fileHandle = Gdx.files.internal(this.fileName);
    // errorListener is already set at this point because field initializers run before the
    // constructor body.
    loadAtlasFile(fileHandle);
  }

  public Animation getAnimation(String path) {
    // Each call builds a new Animation from copies of the stored frames; the key must come from an
    // Animation or Animation2 line.
    return animations.get(path).toAnimation();
  }

  public BitmapFont getFont(String s) {
    // Keys come from BitmapFont lines, which map to the path the font was loaded under.
    if (fontPaths.get(s) == null) {
      System.err.println("get font: " + s + " err!");
    }
    BitmapFont font = get(fontPaths.get(s), BitmapFont.class);
    if (font != null) {
      font.getRegion().getTexture().setFilter(minFilter, magFilter);
    }
    return font;
  }

  public Sprite createSpriteByPath(String s) {
    // Expects a group and a name separated by "/" and forwards the two parts to createSprite.
    String[] path = StringUtils.split(s, "/");
    return createSprite(path[0], path[1]);
  }

  public Sprite createSprite(String group, String name) {
    Sprite sprite = null;
    // The group "sprite" selects a region of a standalone texture registered by a Texture or
    // TextureEx line; any other group is taken as an atlas key.
    if (group.equals("sprite")) {
      RegionEntry r = regions.get(name);
      if (r == null) {
        System.err.println("createSprite  " + group + " " + name);
      }
      // The entry holds the resolved texture path. The four ints from fields 3 to 6 of the Texture
      // line go to the constructor in that order.
      Texture texture = get(r.getPath(), Texture.class);
      texture.setFilter(minFilter, magFilter);
      sprite = new Sprite(texture, r.getX(), r.getY(), r.getWidth(), r.getHeight());
    } else {
      TextureAtlas atlas = atlases.get(group);
      if (atlas == null) {
        System.err.println("createSprite atlas is null! " + group + " " + name);
      } else {
        // TextureAtlas.createSprite returns null when the atlas has no region of that name, so
        // callers can receive null from either branch.
        sprite = atlas.createSprite(name);
        if (sprite == null) {
          System.err.println("createSprite atlas is null! " + group + " " + name);
        }
      }
    }
    return sprite;
  }

  public TextureAtlas getAtlas(String s) {
    return atlases.get(s);
  }

  /** Returns a TextureRegion with the specified name from a given Atlas. */
  public TextureRegion getTextureRegion(String group, String name) {
    // Makes the same choice as createSprite, but the atlas branch returns the atlas's own region
    // from findRegion, while the "sprite" branch builds a fresh TextureRegion on each call.
    TextureRegion textureRegion = null;
    if (group.equals("sprite")) {
      RegionEntry r = regions.get(name);
      if (r == null) {
        System.err.println("createSprite  " + group + " " + name);
        System.err.println("regions size " + regions.size);
        System.err.println("atlass size " + atlases.size);
      }
      Texture texture = get(r.getPath(), Texture.class);
      texture.setFilter(minFilter, magFilter);
      textureRegion = new TextureRegion(texture, r.getX(), r.getY(), r.getWidth(), r.getHeight());
    } else {
      TextureAtlas atlas = atlases.get(group);
      if (atlas == null) {
        System.err.println("createSprite atlas is null! " + group + " " + name);
      } else {
        textureRegion = atlas.findRegion(name);
        if (textureRegion == null) {
          System.err.println("createSprite atlas is null! " + group + " " + name);
        }
      }
    }
    return textureRegion;
  }

  public Image getDrawable(String s) {
    return new Image(getDrawableByPath(s));
  }

  /**
   * texture/drawablePath ex. texture/patch_bg
   */
  public Drawable getDrawableByPath(String s) {
    Drawable drawable;
    String[] path = StringUtils.split(s, "/");
    TextureRegion textureRegion = getTextureRegion(path[0], path[1]);
    if (textureRegion == null) {
      System.err.println("getDrawablePath : " + s);
    }
    drawable = new TextureRegionDrawable(textureRegion);
    return drawable;
  }

  public Drawable createScaledDrawable(String s, float f) {
    Drawable textureDrawable = null;
    String[] path = StringUtils.split(s, "/");
    // Built from a new Sprite, whose size gives the drawable its starting minimum width and
    // height.
    textureDrawable = new TextureRegionDrawable(createSprite(path[0], path[1]));
    // Both minimums are scaled by f; for example, a 64 by 32 sprite with f = 0.5 gives 32 by 16.
    textureDrawable.setMinWidth(textureDrawable.getMinWidth() * f);
    textureDrawable.setMinHeight(textureDrawable.getMinHeight() * f);
    return textureDrawable;
  }

  public NinePatchDrawable getNinePatchDrawable(String s) {
    NinePatchDrawable ninePatchDrawable = null;
    // Keys come from NinePatch lines; an unknown key returns null instead of a drawable.
    NinePatchEntry ninePatchEntry = ninePatches.get(s);
    if (ninePatchEntry != null) {
      // texturePath holds the atlas key from field 2 and regionName the region in that atlas; the
      // four ints reach the NinePatch constructor in the order they were stored.
      NinePatch ninePatchRegion = new NinePatch(
          atlases.get(ninePatchEntry.texturePath).createSprite(ninePatchEntry.regionName), ninePatchEntry.left,
          ninePatchEntry.top, ninePatchEntry.width, ninePatchEntry.height);
      ninePatchDrawable = new NinePatchDrawable(ninePatchRegion);
    }
    return ninePatchDrawable;
  }

  public NinePatchDrawable createNinePatchDrawable(String s, int i) {
    // The same inset i is used on all four sides, so i = 10 gives a 10-pixel border on each edge.
    NinePatch ninePatch = new NinePatch(createSpriteByPath(s), i, i, i, i);
    return new NinePatchDrawable(ninePatch);
  }

  public NumberLabel getScaledSpriteFont(String s, float f) {
    // Both sprite-font getters build a new object around the DigitDisplay that process stored for
    // a SpriteFont or SpriteFont3 line.
    return new NumberLabel(spriteFonts.get(s), f);
  }

  public DigitDisplay getSpriteFont(String s) {
    return new DigitDisplay(spriteFonts.get(s));
  }

  public BitmapFont getBitmapFont(String s) {
    FontEntry t = bitmapFontEntries.get(s);
    // Uses the BitmapFontEx entry from the constructor pass. path is the font file and fontFile a
    // "group/name" sprite path, so the atlas or texture it names must already have been registered
    // by process.
    return new BitmapFont(Gdx.files.internal(t.path), createSpriteByPath(t.fontFile));
  }

  public Drawable getSpriteDrawable(String s) {
    String[] array = StringUtils.split(s, "/");
    return new ArrowShape(createSprite(array[0], array[1]));
  }

  public void loadAtlasFile(FileHandle fileHandle) {
    int count = 0;
    setErrorListener(errorListener);
    BufferedReader bufferedReader = new BufferedReader(
        new InputStreamReader(fileHandle.read()), 64);
    try {
      String s;
      while ((s = bufferedReader.readLine()) != null) {
        // Only the whole line is trimmed, so spaces next to commas stay inside the fields; a blank
        // line yields one empty field and matches no type.
        String[] arr = s.trim().split(",");
        if (arr[0].equals("TextureAtlas")) {
          // Field 2 is the atlas file path; process later calls get with the same string and
          // stores the atlas under field 1.
          load(arr[2], TextureAtlas.class);
        } else if (arr[0].equals("TextureEx")) {
          // only entries whose index lies within [minIndex, maxIndex] are loaded
          if (count < minIndex || count > maxIndex) {
            count++;
            continue;
          }
          // Paths in which StringUtils.contains finds "{" are passed through the config's
          // parseString when a config exists. process applies the same test, so the path it looks
          // up with get matches the one loaded here.
          if (Globals.StageHandles.config != null && StringUtils.contains(arr[2], "{")) {
            load(Globals.StageHandles.config.parseString(arr[2]), Texture.class);
          } else {
            load(arr[2], Texture.class);
          }
          count++;
        } else if (arr[0].equals("Texture")) {
          if (Globals.StageHandles.config != null && StringUtils.contains(arr[2], "{")) {
            load(Globals.StageHandles.config.parseString(arr[2]), Texture.class);
          } else {
            load(arr[2], Texture.class);
          }
        } else if (arr[0].equals("Model")) {
          // Model lines require Globals.StageHandles.config to be set.
          load(Globals.StageHandles.config.parseString(arr[2]), Model.class);
        } else if (arr[0].equals("BitmapFont")) {
          load(arr[2], BitmapFont.class);
        } else if (arr[0].equals("BitmapFontEx")) {
          // Nothing is loaded for this type; the font is built from its file each time
          // getBitmapFont is called.
          FontEntry t = new FontEntry();
          t.path = arr[2];
          t.fontFile = arr[3];
          bitmapFontEntries.put(arr[1], t);
        }
      }
    } catch (IOException e) {
      // Read errors surface as an unchecked GdxRuntimeException; a failure while closing is
      // swallowed in the finally block.
      throw new GdxRuntimeException("Error reading polygon shape file: " + fileName + "  "
          + e.getMessage());
    } finally {
      try {
        bufferedReader.close();
      } catch (IOException ex) {
      }
    }
  }

  @Override
  public void process() {
    if (!loaded) {
      BufferedReader bufferedReader = new BufferedReader(
          new InputStreamReader(fileHandle.read()),
          64);
      try {
        String s;
        while ((s = bufferedReader.readLine()) != null) {
          String[] arr = s.trim().split(",");
          // Lines with fewer than two fields, such as blank lines, are skipped in this pass.
          if (arr.length > 1) {
            String type = arr[0];
            String key = arr[1];
            String path = arr[2];
            if (type.equals("TextureAtlas")) {
              atlases.put(key, get(path,
                  TextureAtlas.class));
            } else if (type.equals("Texture") || type.equals("TextureEx")) {
              int x = Integer.parseInt(arr[3]);
              int y = Integer.parseInt(arr[4]);
              int width = Integer.parseInt(arr[5]);
              int height = Integer.parseInt(arr[6]);
              TextureEntry textureEntry = new TextureEntry();
              // Uses the same rewrite as loadAtlasFile, so get finds the texture under the path it
              // was loaded with.
              if (Globals.StageHandles.config != null && StringUtils.contains(path, "{")) {
                textureEntry.path = Globals.StageHandles.config.parseString(path);
              } else {
                textureEntry.path = path;
              }
              textureEntries.put(key, textureEntry);
              RegionEntry r = new RegionEntry();
              if (Globals.StageHandles.config != null && StringUtils.contains(path, "{")) {
                r.setPath(Globals.StageHandles.config.parseString(path));
              } else {
                r.setPath(path);
              }
              r.setHeight(height);
              r.setWidth(width);
              r.setX(x);
              r.setY(y);
              // A later line with the same key replaces the earlier region, because ObjectMap.put
              // overwrites.
              regions.put(arr[1], r);
            } else if (type.equals("BitmapFont")) {
              fontPaths.put(key, path);
            } else if (type.equals("NinePatch")) {
              // Field 3 names the atlas region, and fields 4 to 7 are stored in order as left,
              // top, width and height.
              int left = Integer.parseInt(arr[4]);
              int top = Integer.parseInt(arr[5]);
              int width = Integer.parseInt(arr[6]);
              int height = Integer.parseInt(arr[7]);
              NinePatchEntry ninePatchEntry = new NinePatchEntry();
              ninePatchEntry.left = left;
              ninePatchEntry.top = top;
              ninePatchEntry.width = width;
              ninePatchEntry.height = height;
              ninePatchEntry.texturePath = path;
              ninePatchEntry.regionName = arr[3];
              ninePatches.put(key, ninePatchEntry);
            } else if (type.equals("Model")) {
              models.put(key, path);
            } else if (arr[0].equals("Animation")) {
              // Field 2 is an atlas key, so its TextureAtlas line must appear earlier in the file;
              // field 3 is the frame count and field 4 the frame duration.
              TextureAtlas atlas = atlases.get(arr[2]);
              int size = Integer.parseInt(arr[3]);
              Sprite[] frames = new Sprite[size];
              // A single frame uses field 5 as the exact region name. Otherwise frames are
              // numbered from 1, so "walk" with count 3 reads the regions walk1, walk2 and walk3.
              if (size == 1) {
                frames[0] = atlas.createSprite(arr[5]);
              } else {
                for (int i = 1; i <= frames.length; i++) {
                  frames[i - 1] = atlas.createSprite(arr[5] + i);
                }
              }
              AnimationEntry animationEntry = new AnimationEntry();
              animationEntry.frameDuration = Float.parseFloat(arr[4]);
              animationEntry.frames = frames;
              animations.put(arr[1], animationEntry);
            } else if (arr[0].equals("Animation2")) {
              /*-------------Animation, res,file,size,duration,name,startName-------------------------------------**/
              TextureAtlas atlas = atlases.get(arr[2]);
              int size = Integer.parseInt(arr[3]);
              Sprite[] frames = new Sprite[size];
              if (size == 1) {
                frames[0] = atlas.createSprite(arr[5]);
              } else {
                for (int i = 1; i <= frames.length; i++) {
                  // Frame numbers start one past field 6, so start 4 with count 3 reads the
                  // regions walk5, walk6 and walk7.
                  int startIndex = Integer.valueOf(arr[6]);
                  frames[i - 1] = atlas.createSprite(arr[5] + (startIndex + i));
                }
              }
              AnimationEntry t = new AnimationEntry();
              t.frameDuration = Float.parseFloat(arr[4]);
              t.frames = frames;
              animations.put(arr[1], t);
            } else if (arr[0].equals("SpriteFont3")) {
              /*-------------SpriteFont, res,file,frames-------------------------------------**/
              TextureAtlas atlas = atlases.get(arr[2]);
              Array<Sprite> frames = new Array<Sprite>();
              // Every field from 3 on is a region name, taken in order as the DigitDisplay frames.
              for (int i = 3; i < arr.length; i++) {
                frames.add(atlas.createSprite(arr[i]));
              }
              DigitDisplay font = new DigitDisplay(frames);
              spriteFonts.put(arr[1], font);
            } else if (arr[0].equals("SpriteFont")) {
              /*-------------SpriteFont, res,file,h,w,name,extras, horiz, vert-------------------------------------**/
              TextureAtlas atlas = atlases.get(arr[2]);
              TextureRegion t = atlas.findRegion(arr[3]);
              if (t == null)
                System.out.println(arr[3]);
              t.getTexture().setFilter(minFilter, magFilter);
              int[] horiz = null;
              int[] vert = null;
              // Field 8 is read as the vertical list whenever the line has more than eight fields,
              // whatever field 7 holds; each element goes through Integer.parseInt.
              if (arr.length > 8) {
                String vertStr = StringUtils.substringBetween(arr[8], "[", "]");
                String[] arrvert = StringUtils.split(vertStr, ":");
                vert = new int[arrvert.length];
                for (int i = 0; i < arrvert.length; i++) {
                  vert[i] = Integer.parseInt(arrvert[i]);
                }
              }
              // Field 7 counts as the horizontal list only when it starts with "[".
              if (arr.length > 7 && arr[7].startsWith("[")) {
                String horizStr = StringUtils.substringBetween(arr[7], "[", "]");
                String[] arrhoriz = StringUtils.split(horizStr, ":");
                horiz = new int[arrhoriz.length];
                for (int i = 0; i < arrhoriz.length; i++) {
                  horiz[i] = Integer.parseInt(arrhoriz[i]);
                }
              }
              int digits = Integer.parseInt(arr[6]);
              DigitDisplay font = new DigitDisplay(t, digits, Integer.parseInt(arr[4]),
                  Integer.parseInt(arr[5]), horiz, vert);
              // A field 7 without a bracket, on a line of exactly eight fields, is taken as a sign
              // region and attached on the left.
              if (arr.length == 8 && !arr[7].startsWith("[")) {
                font.setSignWithAlignment(atlas.createSprite(arr[7]), Alignment.LEFT);
              }
              spriteFonts.put(arr[1], font);
            } else if (arr[0].equals("SpriteFontEx")) {
              /*-------------Atlas, res,file,h,w,name,digits-------------------------------------**/
              TextureAtlas atlas = atlases.get(arr[2]);
              TextureRegion t = atlas.findRegion(arr[3]);
              if (t == null)
                System.out.println(arr[3]);
              t.getTexture().setFilter(minFilter, magFilter);
              // Field 3 names the region; fields 6 and 4 go to TextLabel as ints in that order,
              // and field 7 as a string.
              TextLabel textLabel = new TextLabel(t, Integer.parseInt(arr[6]),
                  Integer.parseInt(arr[4]), arr[7]);
              spriteFontEntries.put(arr[1], textLabel);
            }
          }
        }
      } catch (IOException e) {
        throw new GdxRuntimeException("Error reading polygon shape file: " + fileName);
      } finally {
        try {
          bufferedReader.close();
        } catch (IOException ex) {
        }
      }
      loaded = true;
    }
  }

  /**
   * Logs each failed asset through Gdx.app.error under the tag "SimpleAssetManager".
   */
  private AssetErrorListener errorListener = new AssetErrorListener() {
    @Override
    public void error(AssetDescriptor info, Throwable t) {
      Gdx.app.error("SimpleAssetManager", "Couldn't load asset: " + info, (Exception) t);
    }
  };
  private String fileName;
  private FileHandle fileHandle;

  class TextureEntry {
    public String path;

    private TextureEntry() {
    }
  };

  class FontEntry {
    public String path;
    public String fontFile;

    private FontEntry() {
    }
  };

  class NinePatchEntry {
    public int left;
    public int top;
    public int width;
    public int height;
    public String texturePath;
    public String regionName;

    private NinePatchEntry() {
    }
  };

  class AnimationEntry {
    Sprite[] frames;
    float frameDuration = 0f;

    private AnimationEntry() {
    }

    /**
     * Copies each Sprite so the returned Animation never shares frame objects with the stored
     * entry or with other calls.
     */
    public Animation toAnimation() {
      Sprite[] rs = new Sprite[frames.length];
      for (int i = 0; i < frames.length; i++) {
        rs[i] = new Sprite(frames[i]);
      }
      return new Animation(frameDuration, rs);
    }
  }

  @Override
  public synchronized void dispose() {
    // The maps are cleared and then nulled, so no getter may be called after dispose;
    // super.dispose runs last.
    atlases.clear();
    atlases = null;
    regions.clear();
    regions = null;
    ninePatches.clear();
    ninePatches = null;
    animations.clear();
    animations = null;
    textureEntries.clear();
    textureEntries = null;
    fontPaths.clear();
    fontPaths = null;
    spriteFonts.clear();
    spriteFonts = null;
    spriteFontEntries.clear();
    spriteFontEntries = null;
    super.dispose();
  }
}
