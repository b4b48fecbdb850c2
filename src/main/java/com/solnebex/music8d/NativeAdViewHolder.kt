package com.solnebex.music8d

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
    private val adView: NativeAdView

    init {
        // The layout must hold a NativeAdView with id ad_view; any other view type makes this cast
        // throw.
        adView = view.findViewById<View>(R.id.ad_view) as NativeAdView

        // Register the view used for each individual asset.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
    }

    /**
     * A null ad returns early and leaves whatever the recycled view showed before. A missing
     * headline, body or call to action clears the previous ad's text.
     */
    fun bindAd(ad: NativeAd?) {

        // Populate the Native Ad View
        if (ad == null) return
        if (ad.headline != null) {
            (adView.headlineView as TextView).text = ad.headline
        } else {
            (adView.headlineView as TextView).text = null
        }
        if (ad.body != null) {
            (adView.bodyView as TextView).text = ad.body
        } else {
            (adView.bodyView as TextView).text = null
        }
        if (ad.callToAction != null) {
            (adView.callToActionView as Button).text = ad.callToAction
        } else {
            (adView.callToActionView as Button).text = null
        }
        // INVISIBLE, unlike GONE, keeps the view's space, so the row layout does not change
        // between ads.
        if (ad.icon == null) {
            adView.iconView!!.visibility = View.INVISIBLE
        } else {
            adView.iconView!!.visibility = View.VISIBLE
            (adView.iconView as ImageView).setImageDrawable(ad.icon!!.drawable)
        }

        // Price and store are always hidden, whatever the ad supplies.
        adView.priceView!!.visibility = View.GONE
        adView.storeView!!.visibility = View.GONE
        // The star rating is a Double, and RatingBar takes a Float.
        if (ad.starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }
        if (ad.advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = ad.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(ad)
    }
}
