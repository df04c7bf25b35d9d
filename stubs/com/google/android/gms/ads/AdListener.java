// Stand-in for the ad SDK's AdListener, which is not served: an ad service is not rebuilt here.
// InterstitialAd.show() calls it as if the user opened the ad and closed it at once.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
