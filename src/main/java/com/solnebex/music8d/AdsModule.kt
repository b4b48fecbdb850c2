/*
 * Declares a Kodein module named "ads" that wires up native ad loading. It binds an
 * AdLoader.Builder keyed by the tagged ad unit constant and one shared AdRequest. A NativeAdLoader
 * singleton is built from both plus the application context, alongside a private preferences file
 * for ad state.
 */
package com.solnebex.music8d

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import org.kodein.di.generic.with

class AdsModule(private val appContext: Context) {
    val adsModule = Kodein.Module("ads") {
        constant(tag = "ads_id") with "ca-app-pub-0000000000000000/0000000000"

        bind<AdLoader.Builder>() with singleton {
            AdLoader
                    .Builder(
                            appContext,
                            instance<String>(tag = "ads_id")
                    )
        }
        bind<NativeAdLoader>() with singleton {
            NativeAdLoader(
                    appContext,
                    instance<AdLoader.Builder>(),
                    instance<AdRequest>()
            )
        }
        bind<AdRequest>() with singleton {
            AdRequest.Builder().build()
        }
        // Opens the same "ads_pref" file that MyApplication binds under the "haveAds" tag, so both
        // bindings read and write shared data.
        bind<SharedPreferences>(tag = "ads") with singleton {
            appContext.getSharedPreferences("ads_pref", Context.MODE_PRIVATE)
        }
    }
}
