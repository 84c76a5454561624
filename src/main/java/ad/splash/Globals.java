package ad.splash;

public class Globals {
    public static String tag;
    public static AudioManager soundManager;
    public static Platform platform;

    public static class StageHandles{
        public static SoundManager game = null;
        public static AssetManager firstStage = null;
        public static AssetManager secondStage = null;
        public static AssetManager thirdStage = null;
        public static XmlMiniUiLayout assets = null;
        /**
         * The one shared loader, created when StageHandles is first loaded.
         */
        public static StageLoader stageLoader = new StageLoader();
    }

    public static class ScreenHandles{
        public static AnimationLibrary pendingScreen = null;
        /**
         * Nothing sets this; clearMemory disposes pendingScreen.
         */
        public static AnimationManager currentScreen = null;
    }
}
