// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoadCallback, base of the full-screen
// ads' load callbacks (no ad service here).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
