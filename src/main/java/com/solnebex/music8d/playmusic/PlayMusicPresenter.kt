/*
 * Keeps a media item's favorite state in step between the two DAOs and PlayMusicView. Adding or
 * removing a favorite writes the favorite row on an IO thread and then inserts or updates the
 * media row. checkFavorite reads the flag on IO and hands it to the view on the main thread. Every
 * subscription goes into one CompositeDisposable, so calling dispose stops any pending work.
 */
package com.solnebex.music8d.playmusic

import com.solnebex.music8d.entity.Favorite
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.offline.FavoriteDao
import com.solnebex.music8d.entity.offline.MediaDao
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class PlayMusicPresenter (
    private val view: PlayMusicView,
    private val favoriteDao: FavoriteDao,
    private val mediaDao: MediaDao
){

    private val disposables = CompositeDisposable()

    private fun updateFavoriteView(value: Int) {
        // Any positive value from isFavorite shows as a favorite; zero or below shows as not a
        // favorite.
        if (value > 0) view.showFavorite()
        else view.showNotFavorite()
    }

    fun dispose() {
        disposables.clear()
    }

    fun onNextClicked() {

    }

    fun onRepeatModeChanged(repeatMode: Int) {
    }

    fun onPlayClicked() {

    }

    fun onPreviousClicked() {

    }

    fun onSleepTimerClicked() {

    }

    fun removeFavorite(media: Media) {
        // The media update runs only after the favorite delete emits, and it stays on the IO
        // scheduler.
        val disposable = favoriteDao
            .delete(Favorite(media.id))
            .subscribeOn(Schedulers.io())
            .flatMap(Function { _: Int -> mediaDao.update(media) })
            .subscribe()
        disposables.add(disposable)
    }

    fun addFavorite(media: Media) {
        val disposable = favoriteDao
            .insert(Favorite(media.id))
            .subscribeOn(Schedulers.io())
            .flatMap(Function { _: Long -> mediaDao.insertAll(listOf(media)) })
            .subscribe()
        disposables.add(disposable)
    }

    fun checkFavorite(id: Int) {
        val disposable = favoriteDao
            .isFavorite(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FunctionConsumer{ updateFavoriteView(it as Int) },  FunctionConsumer{ logError(it as Throwable)})
        disposables.add(disposable)
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }
}
