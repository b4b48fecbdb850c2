/*
 * Requests native ads in batches of five and publishes each finished batch through a ReplaySubject
 * that is polled every thirty minutes. pollAds fires at once and then at each interval, and getAds
 * starts a new batch only when no subject exists yet, or when nothing is loading and the last
 * batch finished at least thirty minutes ago. Otherwise getAds hands back the current subject,
 * which replays its list. Each arriving ad and each failure call emitBatchIfDone, which emits and
 * completes once the loader has stopped loading. The ads list and the subject are shared state
 * that resetAds replaces before every request.
 */
package com.solnebex.music8d

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit

class NativeAdLoader(context: Context, adLoaderBuilder: AdLoader.Builder, private val adRequest: AdRequest) {
    private var adSubject: ReplaySubject<List<NativeAd>>? = null
    private val adCount = 5
    private var lastLoadTime: Long = -1
    private val refreshIntervalMs = 1_800_000L

    private val ads = mutableListOf<NativeAd>()

    private lateinit var adLoader: AdLoader

    init {
        // The passed builder carries the ad unit.
        adLoader = adLoaderBuilder.forNativeAd {
            ads.add(it)
            emitBatchIfDone()
        }
                .withAdListener(AdLoadFailureListener())
                .withNativeAdOptions(NativeAdOptions.Builder().setRequestCustomMuteThisAd(true).build())
                .build()
    }

    private val shouldLoadAds: Boolean
        get() = if (adSubject == null) true else if (adLoader.isLoading) false else isRefreshDue

    private fun getAds(): Observable<List<NativeAd>> {
        if (shouldLoadAds) {
            // This must run before loadAds, so that the callbacks fill a fresh list and a fresh
            // subject.
            resetAds()
            adLoader.loadAds(adRequest, adCount)
        }
        return adSubject!!
    }

    /** Once the batch's last request has answered, the ads that arrived are emitted. */
    private fun emitBatchIfDone() {
        if (!adLoader.isLoading) {
            adSubject!!.onNext(ads)
            adSubject!!.onComplete()
            lastLoadTime = System.currentTimeMillis()
        }
    }

    /**
     * Example: a batch requested at 0 that finishes at 2 s gives 1,798,000 ms at the next tick.
     * That is below the threshold, so the refresh waits one more interval.
     */
    private val isRefreshDue: Boolean
        get() = System.currentTimeMillis() - lastLoadTime >= refreshIntervalMs

    private fun resetAds() {
        ads.clear()
        adSubject = ReplaySubject.create()
    }

    val pollAds: Observable<List<NativeAd>>
        get() = Observable
                .interval(refreshIntervalMs, TimeUnit.MILLISECONDS)
                .startWith(0L)
                .flatMap { _: Long? -> getAds() }

    /**
     * A batch whose last request fails still emits the ads that arrived.
     */
    inner class AdLoadFailureListener : AdListener() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            emitBatchIfDone()
        }
    }
}
