// Stand-in for Google Mobile Ads' appopen.AppOpenAd (no ad service here): a load answers with a
// placeholder ad on the main looper; show() reports the ad shown, then dismissed (or, as a test
// asks, failed to show), and notes the activity it was shown on for tests to read.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;
import java.util.List;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private static final List<Activity> shownOn = new ArrayList<>();

    /** Test-only: while true, show() reports a failure to show. No app code sets it. */
    public static boolean failToShowForTest;

    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new AppOpenAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Test-only: the activities ads were shown on, oldest first (a test may clear it). No app code calls this. */
    public static List<Activity> shownOnForTest() {
        return shownOn;
    }

    public void show(Activity activity) {
        shownOn.add(activity);
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback == null) return;
        Handler handler = new Handler(Looper.getMainLooper());
        if (failToShowForTest) {
            handler.post(() -> callback.onAdFailedToShowFullScreenContent(new AdError()));
            return;
        }
        handler.post(callback::onAdShowedFullScreenContent);
        handler.post(callback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
