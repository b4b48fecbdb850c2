/*
 * Loads music lists for a genre and page from the API, combines them with favorites and pushes the
 * results to the view, and can also fetch native ads. Each request is an RxJava Single whose
 * upstream work runs on the io scheduler and whose result is delivered on the Android main thread.
 * There, replaceData, addData, showAds or onError update the view. Every subscription goes into
 * the disposables container inherited from FavoritesPresenter. The genre pipelines differ only in
 * the API method and in the mapper, flattener and source resolver objects, which are always
 * applied in the same order.
 */
package com.solnebex.music8d.music.list

import com.google.android.gms.ads.nativead.NativeAd
import com.solnebex.music8d.NativeAdLoader
import com.solnebex.music8d.settings.FavoritesPresenter
import com.solnebex.music8d.settings.MediaListView
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.api.MusicApi
import com.solnebex.music8d.entity.api.SongType
import com.solnebex.music8d.entity.offline.DatabaseApp
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * loadMoreView and databaseApp are only passed on to FavoritesPresenter, and adLoader and skipAds
 * are read only in init.
 */
class MusicListPresenter(private val mediaView: MusicListView,
                         loadMoreView: MediaListView,
                         private val apiService: MusicApi,
                         databaseApp: DatabaseApp,
                         secretKey: String,
                         adLoader: NativeAdLoader,
                         skipAds: Boolean) : FavoritesPresenter(mediaView, loadMoreView, databaseApp), DataLoader {

    init {
        // When skipAds is true, no ad request is made and showAds is never called from this class.
        if (!skipAds) {
            val single = adLoader.pollAds
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            // A failed ad load goes through the same onError path as a failed list load, so the
            // view shows its general error state.
            val disposable = single.subscribe(this::loadAdsSuccess,
                    ConsumerAdapter<Throwable> { onError(it) })
            disposables.add(disposable)
        }
    }

    private fun loadAdsSuccess(nativeAds: List<NativeAd>) {
        mediaView.showAds(nativeAds)
    }

    /**
     * Overrides the inherited handler, so every failed subscription in this presenter logs its
     * stack trace and then shows the view's error state.
     */
    override fun onError(t: Throwable) {
        t.printStackTrace()
        mediaView.showError()
    }

    fun loadMediaList(listMedia: List<Media>) {
        // Wraps a list that is already loaded, so it passes through the same favorites combine
        // step as network results; the result goes to replaceData instead of addData.
        val single = Single.just(listMedia)
                .subscribeOn(Schedulers.io())
                .zipWith(loadFavorites(), createFavoritesCombiner())
                .observeOn(AndroidSchedulers.mainThread())
        val disposable = single.subscribe(this::replaceData,
                ConsumerAdapter<Throwable> { onError(it) })
        disposables.add(disposable)
    }

    /**
     * Only genres 0 to 4 start a request.
     */
    override fun loadData(page: Int, type: SongType, genre: Int, secretKey: String) {
        // Loading is shown before the genre is checked, so it is shown for any genre value.
        mediaView.showLoading()
        when (genre) {
            0 -> {
                // The order of steps matters. singleOrError fails if the API stream emits no
                // response or more than one. The mapper then unwraps the list, and the favorites
                // combiner merges it with the loaded favorites. The flattener emits each item so
                // the resolver can set its source, and toList gathers the items back in emission
                // order. For example, a response of three songs gives three emissions and one list
                // of three items, while an empty response list gives an empty list passed to
                // addData.
                val single = apiService.getElectroHouse(page = page, type = type.value, secretKey = secretKey).singleOrError()
                        .subscribeOn(Schedulers.io())
                        .map(ElectroHouseMapper)
                        .zipWith(loadFavorites(), createFavoritesCombiner())
                        .flatMapObservable(ElectroHouseFlattener)
                        .map(ElectroHouseSourceResolver)
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())

                // Results go to addData on the main thread, whereas loadMediaList sends its
                // results to replaceData.
                val disposable = single.subscribe(this::addData,
                        ConsumerAdapter<Throwable> { onError(it) })
                // Tracking the subscription lets it be disposed together with the presenter's
                // other subscriptions.
                disposables.add(disposable)
            }
            1 -> {
                // The same pipeline as genre 0, using getEDM with the Edm mapper, flattener and
                // resolver.
                val single = apiService.getEDM(page = page, type = type.value, secretKey = secretKey).singleOrError()
                        .subscribeOn(Schedulers.io())
                        .map(EdmMapper)
                        .zipWith(loadFavorites(), createFavoritesCombiner())
                        .flatMapObservable(EdmFlattener)
                        .map(EdmSourceResolver)
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())

                val disposable = single.subscribe(this::addData,
                        ConsumerAdapter<Throwable> { onError(it) })
                disposables.add(disposable)
            }
            2 -> {
                // The same pipeline as genre 0, using get8DMusic with the EightDMusic mapper,
                // flattener and resolver.
                val single = apiService.get8DMusic(page = page, type = type.value, secretKey = secretKey).singleOrError()
                        .subscribeOn(Schedulers.io())
                        .map(EightDMusicMapper)
                        .zipWith(loadFavorites(), createFavoritesCombiner())
                        .flatMapObservable(EightDMusicFlattener)
                        .map(EightDMusicSourceResolver)
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())

                val disposable = single.subscribe(this::addData,
                        ConsumerAdapter<Throwable> { onError(it) })
                disposables.add(disposable)
            }
            3 -> {
                // The same pipeline as genre 0, using getNonstop with the Nonstop mapper,
                // flattener and resolver.
                val single = apiService.getNonstop(page = page, type = type.value, secretKey = secretKey).singleOrError()
                        .subscribeOn(Schedulers.io())
                        .map(NonstopMapper)
                        .zipWith(loadFavorites(), createFavoritesCombiner())
                        .flatMapObservable(NonstopFlattener)
                        .map(NonstopSourceResolver)
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())

                val disposable = single.subscribe(this::addData,
                        ConsumerAdapter<Throwable> { onError(it) })
                disposables.add(disposable)
            }
            4 -> {
                // The same pipeline as genre 0, using getRelax with the Relax mapper, flattener
                // and resolver.
                val single = apiService.getRelax(page = page, type = type.value, secretKey = secretKey).singleOrError()
                        .subscribeOn(Schedulers.io())
                        .map(RelaxMapper)
                        .zipWith(loadFavorites(), createFavoritesCombiner())
                        .flatMapObservable(RelaxFlattener)
                        .map(RelaxSourceResolver)
                        .toList()
                        .observeOn(AndroidSchedulers.mainThread())

                val disposable = single.subscribe(this::addData,
                        ConsumerAdapter<Throwable> { onError(it) })
                disposables.add(disposable)
            }
        }
    }
}
