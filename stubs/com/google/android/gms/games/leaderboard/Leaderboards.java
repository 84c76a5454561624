// Stand-in for Google Play Games leaderboards: scores are only logged; no network.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Leaderboards {
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Log.d("Leaderboards", "submitScore " + leaderboardId + " " + score);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }
}
