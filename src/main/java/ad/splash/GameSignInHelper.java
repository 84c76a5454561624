/*
 * Wraps a GameHelper for an activity and remembers across launches whether the player was signed
 * in. The flag lives in the GOOGLE_PLAY shared preferences. The helper connects on start only if
 * the last sign-in result was a success, and this class, registered as the helper's listener,
 * rewrites the flag after each result. The other methods pass the activity's lifecycle calls and
 * sign-in requests on to the helper.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.common.gameutils.GameHelper;
import com.common.gameutils.GameHelperListener;
import com.google.android.gms.common.api.GoogleApiClient;

public class GameSignInHelper implements GameHelperListener {
    protected GameHelper gameHelper;
    protected int clientType = 1;
    protected String TAG = "BaseGameActivity";
    protected boolean autoSignIn = true;
    SharedPreferences preferences;
    private Activity activity;

    public GameSignInHelper (Activity activity) {
        this.activity = activity;
        if (gameHelper == null) {
            getGameHelper();
        }
        // Registers this object as the listener, so the sign-in callbacks below keep the stored
        // flag up to date.
        gameHelper.setup(this);
    }

    /**
     * Creates the helper and loads preferences on the first call only; later calls return the same
     * helper. The callbacks need preferences, and the constructor calls this method first to set
     * it.
     */
    public GameHelper getGameHelper() {
        if (gameHelper == null) {
            gameHelper = new GameHelper(activity, clientType);
            preferences = activity.getSharedPreferences("GOOGLE_PLAY", Context.MODE_PRIVATE);
            boolean wasPreviouslySignedIn = preferences.getBoolean("WAS_SIGNED_IN", false);
            // On first launch the default false applies, so the helper does not try to connect at
            // start.
            gameHelper.setConnectOnStart(wasPreviouslySignedIn);
        }
        return gameHelper;
    }

    public GoogleApiClient getApiClient() {
        return gameHelper.getApiClient();
    }

    public void onStart() {
        gameHelper.onStart(this.activity);
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        gameHelper.onActivityResult(requestCode, responseCode, intent);
    }

    public boolean isSignedIn() {
        return gameHelper.isSignedIn();
    }

    public void onStop() {
        gameHelper.onStop();
    }

    /**
     * Starts a sign-in the player asked for, whatever the stored flag says.
     */
    public void beginSignIn() {
        gameHelper.beginUserInitiatedSignIn();
    }

    @Override
    public void onSignInFailed() {
        // commit writes at once; with false stored, the next launch does not connect on start.
        preferences.edit().putBoolean("WAS_SIGNED_IN", false).commit();
    }

    @Override
    public void onSignInSucceeded() {
        preferences.edit().putBoolean("WAS_SIGNED_IN", true).commit();
    }

}
