// Stand-in for the Facebook Audience Network SDK's InterstitialAd (the SDK is not available here).
// A type only: the app declares a field of it and never calls it, so no ad ever loads.
package com.facebook.ads;

public class InterstitialAd {
}
