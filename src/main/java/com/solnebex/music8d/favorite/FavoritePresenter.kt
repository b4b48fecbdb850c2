/*
 * Presenter that loads favorites on the io scheduler, marks them favorite, resolves each media's
 * playable source one by one, gathers them back into a list and delivers it on the main thread
 * through replaceData; errors are logged and shown through the view.
 */
package com.solnebex.music8d.favorite

import com.solnebex.music8d.settings.FavoritesPresenter
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.offline.DatabaseApp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FavoritePresenter(
    private val favoriteView: FavoriteView,
    databaseApp: DatabaseApp
) :
    FavoritesPresenter(favoriteView, database = databaseApp) {

    /**
     * Only an unfavorite acts: it deletes the favorite row and tracks the subscription so that
     * disposal can cancel it.
     */
    override fun updateFavorite(isFavorite: Boolean, data: Media) {
        if (!isFavorite) {
            val removeFav = database.removeFavorite(data.id).subscribe()
            disposables.add(removeFav)
            favoriteView.addItem(data)
        }
    }

    override fun onError(t: Throwable) {
        t.printStackTrace()
        favoriteView.showError()
    }

    fun refreshFavorites() {
        val disposable = database.getFavoriteDao()
            .getFavorites()
            .subscribeOn(Schedulers.io())
            .map(FavoriteMapper)
            .flatMapPublisher(FlattenMediaList)
            .map(SourceResolver)
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<List<Media>> { list ->
                replaceData(list)
            }, Consumer<Throwable> { t ->
                onError(t)
            })
        disposables.addAll(disposable)
    }

}
