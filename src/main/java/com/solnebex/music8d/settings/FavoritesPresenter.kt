/*
 * Reads favourites from the local database and marks network results against them before they are
 * handed to the views. loadFavorites is built to subscribe on the io scheduler, and
 * createFavoritesCombiner supplies a BiFunction for pairing a list of results with the favourites
 * list. Favourite changes are written in the background, and their subscriptions are held in
 * disposables until dispose is called.
 */
package com.solnebex.music8d.settings

import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.offline.DatabaseApp
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

open class FavoritesPresenter(private val baseView: FavoritesView,
                         private val endlessListener: MediaListView? = null,
                         val database: DatabaseApp){
    /**
     * clear(), not dispose(), is used on this, so the presenter can keep adding subscriptions
     * after dispose.
     */
    val disposables  = CompositeDisposable()


     fun loadFavorites():Single<List<Media>> {
        return database.getFavoriteDao().getFavorites().subscribeOn(Schedulers.io())
    }

    fun createFavoritesCombiner(): BiFunction<List<Media>, List<Media>, List<Media>> {
        return BiFunction { responseList, favoriteList ->
            mergeWithFavorites(responseList, favoriteList)
        }
    }

     fun addData(data: List<Media>) {
        // The views get the list even when it is empty, and then switch to the empty state.
        endlessListener?.showMedia(data)
        if (data.isNotEmpty()) {
            endlessListener?.showContent()
        }
        else {
            endlessListener?.showEmptyState()
        }
    }

     open fun replaceData(data: List<Media>) {
        baseView.showFavorites(data)
    }

    open fun onError(throwable: Throwable) {
        throwable.printStackTrace()
    }

     fun dispose() {
        disposables.clear()
    }

     open fun updateFavorite(isFavorite : Boolean, data: Media){
        if (isFavorite) {
            disposables.add(database.addFavorite(data).subscribe())
        } else {
            disposables.add(database.removeFavorite(data.id).subscribe())

        }
    }

    private fun mergeWithFavorites(
        list: List<Media>,
        favorites: List<Media>
    ): List<Media> {
        val ids = favorites.map { it.id }
        val merged = mutableListOf<Media>()
        for (item in list) {
            // Sets the flag on the incoming items themselves, so the caller's objects change too;
            // an item absent from favourites gets false.
            item.isFavorite = ids.contains(item.id)
            merged.add(item)
        }
        return merged
    }
}
