// Stand-in for the Play Games sign-in helper: signs in when asked (or on start if set); no network;
// its lifecycle calls are logged.
package com.common.gameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    /** Set by a test: the next sign-in fails. */
    public static boolean failNextSignIn = false;
    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean connectOnStart = true;
    private boolean signedIn = false;

    public GameHelper(Activity activity, int clientType) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        this.connectOnStart = connectOnStart;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void onStart(Activity activity) {
        Log.d("GameHelper", "onStart");
        if (connectOnStart && !signedIn) signIn();
    }

    public void onStop() {
        Log.d("GameHelper", "onStop");
    }

    /**
     * Only logged here, so no sign-in result is handled.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        Log.d("GameHelper", "onActivityResult " + requestCode + " " + responseCode);
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void beginUserInitiatedSignIn() {
        signIn();
    }

    /**
     * Sign-in here just posts the outcome the test flag picks, with no Play services connection
     * and no resolution screen.
     */
    private void signIn() {
        Log.d("GameHelper", "signIn");
        final boolean fail = failNextSignIn;
        failNextSignIn = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                signedIn = !fail;
                if (listener == null) return;
                if (fail) listener.onSignInFailed();
                else listener.onSignInSucceeded();
            }
        });
    }
}
