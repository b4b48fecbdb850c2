/*
 * Runs paged music searches against the remote API and passes the results to the favorites-aware
 * base presenter. For each non-blank query, the request runs on an IO thread and must emit exactly
 * one response, or singleOrError raises an error. The response's song list is unwrapped and zipped
 * with loadFavorites() through the favorites combiner. It is then split into single items, each
 * gets its playable source filled in, and they are gathered back into one list delivered on the
 * main thread to addData or onError. The subscription is kept in the inherited disposables so it
 * is released together with them.
 */
package com.solnebex.music8d.search

import com.solnebex.music8d.settings.FavoritesPresenter
import com.solnebex.music8d.settings.MediaListView
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.api.MusicApi
import com.solnebex.music8d.entity.api.SongModel
import com.solnebex.music8d.entity.offline.DatabaseApp
import com.solnebex.music8d.util.*
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class SearchPresenter(
        private val searchView: SearchView,
        loadMoreView: MediaListView,
        private val apiService: MusicApi,
        databaseApp: DatabaseApp) : FavoritesPresenter(searchView, loadMoreView, databaseApp), SearchLoader {

    override fun searchMusic(query: String?, nextPage: Int, secretKey: String) {
        // Null, empty or whitespace-only queries start no request and show no loading indicator.
        if (!query.isNullOrBlank()) {
            searchView.showLoading()
            val disposable = apiService.search(
                    page = nextPage, name = query.convertWordToSearch(), secretKey = secretKey).singleOrError()
                    .subscribeOn(Schedulers.io())
                    .map(ExtractDataMapper)
                    .zipWith(loadFavorites(), createFavoritesCombiner())
                    .flatMapObservable(FlattenListMapper)
                    .map(SetSourceMapper)
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::addData, this::onError)

            disposables.add(disposable)
        }
    }

    /**
     * Extract data from [SongModel].
     */
    private object ExtractDataMapper : Function<SongModel, List<Media>> {

        override fun apply(songModel: SongModel) = songModel.data
    }

    /**
     * Emits each item of the list separately.
     */
    private object FlattenListMapper : Function<List<Media>, ObservableSource<out Media>> {

        override fun apply(list: List<Media>): ObservableSource<out Media> = Observable.fromIterable(list)
    }

    private object SetSourceMapper : Function<Media, Media> {

        override fun apply(media: Media): Media {
            // Derives source from sourceName via musicUrl and changes the item in place before
            // returning it.
            media.source = media.sourceName.musicUrl()
            return media
        }
    }
}
