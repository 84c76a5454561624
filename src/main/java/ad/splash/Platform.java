package ad.splash;

/**
 * The phone's platform side: ads, rewarded video, store page, leaderboards and level analytics.
 * Levels are reported by a string tag, and game ads are chosen by an int.
 */
public interface Platform {
    public void openMoreGames();

    public void showNativeAd(float x, float y, float width, float height);

    public void showGameAd(int index);

    public void startLevel(String level);

    public void failLevel(String level);

    public void finishLevel(String level);

    public void showLeaderboards();

    public void openStorePage();

    public void playRewardedVideo();

    public void hideNativeAd();

    public boolean isNativeWithNgs();

    public boolean isNativeAdLoaded();

    public boolean canOfferVideo(int id);

    public boolean askNewGame();
}
