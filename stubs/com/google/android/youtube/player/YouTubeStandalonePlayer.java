// Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer (the library is not available here).
// No player exists, so every returned result says the service is missing.
package com.google.android.youtube.player;

import android.content.Intent;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static YouTubeInitializationResult getReturnedInitializationResult(Intent intent) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}
