// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the library is not available here).
// The only result is SERVICE_MISSING; its dialog just says the player is not available.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    /** As in the library, a missing service counts as recoverable (the user could install it). */
    public boolean isUserRecoverableError() {
        return true;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube player is not available on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
