// Stand-in for the ad SDK's AdRequest, which is not served: an ad service is not rebuilt here.
// It carries nothing; InterstitialAd.loadAd only marks the ad loaded.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
