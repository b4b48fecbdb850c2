/*
 * Receives the result of an interstitial load that InterstitialAdManager.loadAd starts. A loaded
 * ad is stored on the manager and given a full-screen callback built from this object, which
 * provides the manager and context for the next load. A failed load clears the stored ad.
 */
package com.solnebex.music8d.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class InterstitialLoadCallback extends InterstitialAdLoadCallback {
  /** manager that receives the loaded ad */
  final InterstitialAdManager manager;
final Context context;
  InterstitialLoadCallback(InterstitialAdManager manager,Context context) {
    this.manager = manager;
    this.context=context;
  }

  @Override
  public void onAdLoaded(InterstitialAd interstitialAd) {
    this.manager.interstitialAd = interstitialAd;
    this.manager.interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback( this));
  }

  @Override
  public void onAdFailedToLoad(LoadAdError loadAdError) {
    this.manager.interstitialAd = null;
  }
}
