// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdError (no ad service here; the
// stand-in never fails, so none is made).
package com.google.android.gms.ads;

public class AdError {
}
