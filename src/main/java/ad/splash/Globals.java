/*
 * Holds process-wide static handles: the game and platform, shared stage assets, sounds, config, a
 * stage loader and screen animation handles. All are plain public statics with no synchronisation,
 * and every one but stageLoader starts null until assigned.
 */
package ad.splash;

public class Globals {
    public static String packageName;
    public static BaseGame game;
    public static Platform platform;

    public static class StageHandles{
        public static SoundManager sounds = null;
        public static AssetManager menuAssets = null;
        public static AssetManager secondStage = null;
        public static AssetManager splashAssets = null;
        public static XmlMiniUiLayout config = null;
        /**
         * The single StageLoader is created when StageHandles is first used.
         */
        public static StageLoader stageLoader = new StageLoader();
    }

    public static class ScreenHandles{
        public static AnimationLibrary animations = null;
        /**
         * Nothing sets this; clearMemory disposes animations.
         */
        public static AnimationManager animationManager = null;
    }
}
