// Stand-in for the Google Mobile Ads listener (an ad service): the callbacks the app overrides,
// plus the failure one that the stand-in InterstitialAd reports.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
