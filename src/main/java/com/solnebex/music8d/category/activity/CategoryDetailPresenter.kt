/*
 * Loads one page of songs for a category from the music API and passes them to the list view. The
 * request runs on the IO scheduler, its SongModel is reduced to its media list and zipped with
 * loadFavorites() through createFavoritesCombiner(). It is then split into single items so each
 * can get a playable source, gathered back into a list and delivered on the main thread to
 * addData, or to onError on failure.
 */
package com.solnebex.music8d.category.activity

import com.solnebex.music8d.settings.FavoritesPresenter
import com.solnebex.music8d.settings.FavoritesView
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

class CategoryDetailPresenter(baseView: FavoritesView,
                              loadMoreView: MediaListView,
                              private val apiService: MusicApi,
                              databaseApp: DatabaseApp) :
        FavoritesPresenter(baseView, loadMoreView, databaseApp), CategoryLoader {

    override fun loadData(categoryId: Int, page: Int, secretKey: String) {

        // singleOrError makes this a Single, so a response stream that emits no item or more than
        // one ends in onError instead of addData.
        val disposable = apiService.getSongByCategoryId(page = page, categoryId = categoryId, secretKey = secretKey).singleOrError()
                .subscribeOn(Schedulers.io())
                .map(MediaListExtractor)
                .zipWith(loadFavorites(), createFavoritesCombiner())
                .flatMapObservable(MediaListFlattener)
                .map(MediaSourceResolver)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LambdaConsumer<List<Media>> { this.addData(it) }, LambdaConsumer<Throwable> { this.onError(it) })
        // Kept in the inherited disposables so the request can be disposed together with the
        // presenter.
        disposables.add(disposable)
    }

    private object MediaListExtractor : Function<SongModel, List<Media>> {
        override fun apply(t: SongModel): List<Media> = t.data
    }

    private object MediaListFlattener : Function<List<Media>, ObservableSource<out Media>> {
        override fun apply(t: List<Media>): ObservableSource<out Media> = Observable.fromIterable(t)
    }

    // Resolves the playable URL from the media's source name.
    private object MediaSourceResolver : Function<Media, Media> {
        /**
         * Changes the Media in place and returns the same object, with source replaced by
         * musicUrl() applied to sourceName.
         */
        override fun apply(t: Media): Media {
            t.source = t.sourceName.musicUrl()
            return t
        }
    }
}
