// Stand-in for Google Mobile Ads' nativead.NativeAd (no ad service here): a plain placeholder ad
// with text assets and no icon or star rating.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Sponsored";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    private boolean destroyed;

    public void destroy() {
        destroyed = true;
    }

    /** Test-only: whether destroy() was called. No app code calls this. */
    public boolean isDestroyedForTest() {
        return destroyed;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
