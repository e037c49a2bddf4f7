// Stand-in for the Google Mobile Ads SDK's MobileAds (the SDK is not available here).
// No ad ever loads; initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
