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

    /**
     * Zero or a negative count both show the not-favorite state.
     */
    private fun updateFavoriteView(value: Int) {
        if (value > 0) view.showFavorite()
        else view.showNotFavorite()
    }

    fun dispose() {
        disposables.b()
    }

    fun onStart() {

    }

    fun onPageChanged(position: Int) {
    }

    fun onStop() {

    }

    fun onDestroy() {

    }

    fun onClear() {

    }

    fun addFavorite(media: Media) {
        val disposable = favoriteDao
            .delete(Favorite(media.id))
            .b(Schedulers.b())
            .a(Function { _: Int -> mediaDao.update(media) })
            .a()
        disposables.c(disposable)
    }

    fun removeFavorite(media: Media) {
        val disposable = favoriteDao
            .insert(Favorite(media.id))
            .b(Schedulers.b())
            .a(Function { _: Long -> mediaDao.insertAll(listOf(media)) })
            .a()
        disposables.c(disposable)
    }

    /**
     * The result is handed to the view on the Android main thread.
     */
    fun checkFavorite(id: Int) {
        val disposable = favoriteDao
            .isFavorite(id)
            .b(Schedulers.b())
            .a(AndroidSchedulers.mainThread())
            .a(FunctionConsumer{ updateFavoriteView(it as Int) },  FunctionConsumer{ logError(it as Throwable)})
        disposables.c(disposable)
    }

    /**
     * Failures are only printed, and the favorite state shown is left unchanged.
     */
    private fun logError(e: Throwable) {
        e.printStackTrace()
    }
}
