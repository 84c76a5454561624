/*
 * Singleton that keeps sound and music switches and saved values in a named libGDX Preferences
 * store, and derives screen metrics. getInstance builds it, flags a large screen from the physical
 * diagonal and sets the static base width and height from the aspect ratio. loadConfig reads
 * data/config.xml, opens the store with its starting gold and jewel, and passes volume, heart and
 * button-sound settings to the other managers. open must run before the get and put methods, since
 * they all look up the store by prefsName.
 */
package ad.splash;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.StringBuilder;

/**
 * 声音 音乐选项，游戏存档文件
 */
public class GameSettings {

    private static GameSettings instance = null;

    private GameSettings() {
        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        float ppiX = Gdx.graphics.getPpiX();
        float ppiY = Gdx.graphics.getPpiY();
        // Pixels divided by pixels per inch give inches, so a 1080x1920 screen at 440 ppi measures
        // about 5 inches diagonally and counts as large.
        double diagonal = Math.sqrt(Math.pow(width / ppiX, 2) + Math.pow(height / ppiY, 2));
        if (diagonal > 4.0d) {
            largeScreen = true;
        }

    }
    public String prefsName;

    /**
     * True if the sound should be played.
     */
    public boolean soundOn = true;


    public boolean musicOn = true;


    private int gold = 0;

    private int lives = 0;

    private int jewel = 0;

    public long getLong(String key, long defaultValue) {
        return Gdx.app.getPreferences(prefsName).getLong(key, defaultValue);
    }


    private int stars = 0;

    private int mode = 0;

    private int arg1 = 0;

    private int arg2 = 0;

    private boolean rated = false;

    private boolean largeScreen = false;


    public static void updateScreenSize() {
        float aspect;
        aspect = (float)Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
        // Wider screens fix the height at 800 and taller ones fix the width at 480; e.g. 1080x1920
        // has aspect 0.5625 and gives 480 by 853, while an aspect of exactly 0.6 leaves both
        // values unchanged.
        if (aspect > 0.6f) {
            GameSettings.baseHeight = 800;
            GameSettings.baseWidth = (int)(800 *aspect);
        }
        if (aspect < 0.6f) {
            GameSettings.baseWidth = 480;
            GameSettings.baseHeight = (int)(480 / aspect);
        }
    }

    private Map<String, int[]> arrayCache = new HashMap<>();

    public String getPrefsName() {
        return prefsName;
    }

    /**
     * 初始化文件数据存储
     */
    public void open(String path, int gold, int jewel) {
        // Calling open again switches to another store and reloads the settings from it.
        prefsName = path;
        loadPreferences(gold, jewel);
    }

    /**
     * Each write flushes at once, so the value persists without a separate save call.
     */
    public void putLong(String key, long value) {
        Preferences pref = Gdx.app.getPreferences(prefsName);
        pref.putLong(key, value);
        pref.flush();
    }

    public void putBoolean(String key, boolean value) {
        Preferences pref = Gdx.app.getPreferences(prefsName);
        pref.putBoolean(key, value);
        pref.flush();
    }

    /**
     * Saved values win over the given defaults; the results are pushed into SoundManager's static
     * flags and volumes.
     */
    private void loadPreferences(int gold, int jewel) {
        Preferences pref = Gdx.app.getPreferences(prefsName);
        soundOn = pref.getBoolean("sound", soundOn);
        musicOn = pref.getBoolean("music", musicOn);

        float soundVolume = pref.getFloat("soundVolume", SoundManager.soundVolume);
        float musicVolume = pref.getFloat("musicVolume", SoundManager.musicVolume);

        this.gold = pref.getInteger("gold", gold);
        this.jewel = pref.getInteger("jewel", jewel);
        this.mode = pref.getInteger("mode", 0);
        this.arg1 = pref.getInteger("arg1", 0);
        this.arg2 = pref.getInteger("arg2", 0);
        rated = pref.getBoolean("rated", false);
        SoundManager.musicEnabled = musicOn;
        SoundManager.soundEnabled = soundOn;
        SoundManager.musicVolume = musicVolume;
        SoundManager.soundVolume = soundVolume;
    }



    public void setSoundOn(boolean b) {
        // Writes only on a change, and refreshes both SoundManager flags together.
        if(b != soundOn) {
            soundOn = b;
            Preferences pref = Gdx.app.getPreferences(prefsName);
            pref.putBoolean("sound", soundOn);
            pref.flush();
            SoundManager.musicEnabled = musicOn;
            SoundManager.soundEnabled = soundOn;
        }
    }


    public boolean isSoundOn() {
        return soundOn;
    }

    public boolean getBoolean(String s, boolean b) {
        return Gdx.app.getPreferences(prefsName).getBoolean(s, b);
    }

    public void setMusicOn(boolean b) {
        if(b != musicOn) {
            musicOn = b;
            Preferences pref = Gdx.app.getPreferences(prefsName);
            pref.putBoolean("music", musicOn);
            pref.flush();
            SoundManager.musicEnabled = musicOn;
            SoundManager.soundEnabled = soundOn;
        }
    }
    public boolean isMusicOn() {
        return musicOn;
    }

    public static void loadConfig() {
    XmlMiniUiLayout loader = new XmlMiniUiLayout();
        loader.load("data/config.xml", null, null, null);

        // A non-positive config volume keeps the current default.
        if (loader.getVarFloat("musicVolume") > 0) {
            SoundManager.musicVolume = loader.getVarFloat("musicVolume");
        }
        // Opening here, after the volume above, makes the config volume the default that a saved
        // musicVolume overrides.
        getInstance().open(Globals.packageName, loader.parseInt("initGold"), loader.parseInt("initJewel") );
        Globals.StageHandles.config = loader;
        // The heart interval and maximum are set before loadHeartState because it uses them as
        // defaults.
        HeartManager.heartIntervalMs = (long)loader.getVarFloat("heart_time") ;
                    HeartManager.maxHearts = (int)loader.getVarFloat("heart_max");
                    HeartManager.getInstance().loadHeartState();
        ClickEventHandler.defaultSound = loader.parseInt("buttonSound");
    }
    public static float baseWidth = 480;
    public static float baseHeight = 800;

    public static boolean debugMode = false;
    public static boolean showHud = true;
    public static boolean tutorialDone = false;
    public static boolean logPoolCreation = false;
    public static boolean cheatsEnabled =false;

    public static boolean timeLoadTasks = false;

    public static boolean logging = false;

    public static boolean logLoadTimes = true;
    public static void clearScreen() {
        // Clears the color buffer to opaque black.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }


    public static GameSettings getInstance() {
        if (instance == null) {
            instance = new GameSettings();
            // Base sizes are computed once, when the instance is first created.
            updateScreenSize();
        }
        return instance;
    }


    private StringBuilder goldLabel = new StringBuilder();

    private StringBuilder jewelLabel = new StringBuilder();

}
