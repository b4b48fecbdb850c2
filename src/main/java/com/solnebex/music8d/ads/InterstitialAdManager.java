/*
 * Keeps one shared interstitial ad. loadAd opens the ads_pref preferences with an editor and
 * requests an ad, which the load callback stores here. showAd displays the ad only if the
 * 45-second window has passed and an ad is held; otherwise it calls the listener at once so the
 * caller can go on. The close callbacks write the is_show_inter flag through the editor that
 * loadAd creates.
 */
package com.solnebex.music8d.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdManager {
    OnAdClosedListener closeListener;
    /**
     * Static, so the interval is shared by all callers; e.g. an ad shown at t = 100 s blocks
     * further shows until t passes 145 s.
     */
    public static long lastAdShownTime = 0, minIntervalMs = 45 * 1000L;

    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private static InterstitialAdManager instance;
    InterstitialAd interstitialAd;

    private InterstitialAdManager() {

    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void loadAd(Context context) {
        prefs = context.getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        InterstitialAd.load(context, adUnitId, adRequest, new InterstitialLoadCallback(this, context));
    }

    public void showAd(Activity activity, OnAdClosedListener onAdClosedListener) {
        if (lastAdShownTime + minIntervalMs < System.currentTimeMillis()) {
            if (isAdReady()) {
                closeListener = onAdClosedListener;
                interstitialAd.show(activity);
                lastAdShownTime = System.currentTimeMillis();
            } else {
                onAdClosedListener.onAdClosed();
            }
        } else {
            onAdClosedListener.onAdClosed();
        }
    }

    private boolean isAdReady() {
        if (interstitialAd == null) {
            return false;
        }
        return true;
    }

    public interface OnAdClosedListener {
        void onAdClosed();
    }
}
