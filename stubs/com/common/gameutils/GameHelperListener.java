// Stand-in for the Play Games sign-in helper's callback.
package com.common.gameutils;

public interface GameHelperListener {
    void onSignInFailed();

    void onSignInSucceeded();
}
