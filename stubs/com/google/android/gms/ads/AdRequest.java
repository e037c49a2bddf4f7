// Stand-in for the Google Mobile Ads SDK's AdRequest (the SDK is not available here).
// No ad ever loads; a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
