package com.solnebex.music8d.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class InterstitialFullScreenCallback extends FullScreenContentCallback {
  /** load callback that holds the manager and context */
  final InterstitialLoadCallback loadCallback;

  InterstitialFullScreenCallback( InterstitialLoadCallback loadCallback) {
    this.loadCallback = loadCallback;
  }

  @Override
  public void onAdDismissedFullScreenContent() {
      // Only the listener call depends on this check. The reload and the flag reset run after
      // every dismissal.
      if(this.loadCallback.manager.closeListener!=null)
        this.loadCallback.manager.closeListener.onAdClosed();
        loadCallback.manager.loadAd(loadCallback.context);
        // Clearing "is_show_inter" lets AppOpenManager show app open ads again.
        loadCallback.manager.prefsEditor.putBoolean("is_show_inter",false).commit();
  }


  /** As on dismissal, the caller goes on and a new ad loads in place of the one that failed. */
  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {
      this.loadCallback.manager.interstitialAd = null;
      onAdDismissedFullScreenContent();
  }

  @Override
  public void onAdShowedFullScreenContent() {
    // The shown ad is dropped, so isAdReady is false until the reload finishes. The flag stops app
    // open ads while this one is up.
    this.loadCallback.manager.interstitialAd  = null;
    loadCallback.manager.prefsEditor.putBoolean("is_show_inter",true).commit();
  }
}
