// Stand-in for Google Mobile Ads' nativead.NativeAdOptions (no ad service here).
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    /**
     * Never read in this stub; real NativeAdOptions exposes it via
     * shouldRequestCustomMuteThisAd().
     */
    private final boolean customMuteThisAdRequested;

    private NativeAdOptions(boolean customMuteThisAdRequested) {
        this.customMuteThisAdRequested = customMuteThisAdRequested;
    }

    public static class Builder {
        private boolean customMuteThisAdRequested;

        public Builder setRequestCustomMuteThisAd(boolean requested) {
            customMuteThisAdRequested = requested;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(customMuteThisAdRequested);
        }
    }
}
