/*
 * Loads the downloaded songs for DownloadMusicView and deletes them one at a time, using the
 * database, view and disposables it inherits from FavoritesPresenter. Loading reads the download
 * list on the io scheduler and zips it with the favorites. It then sets each item's source to a
 * local file path and hands the whole list to replaceData on the main thread. Deletion removes the
 * database entry first and the file second, so the view drops the song only after both steps
 * succeed.
 */
package com.solnebex.music8d.downloadmusic

import android.content.Context
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.offline.DatabaseApp
import com.solnebex.music8d.settings.FavoritesPresenter
import com.solnebex.music8d.util.*
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File

class DownloadMusicPresenter(private val view: DownloadMusicView, database: DatabaseApp, private val context : Context?) :
    FavoritesPresenter(view, database = database) {

    fun loadDownloads() {
        disposables.add(database.getDownloadDao().getDownloads()
            .subscribeOn(Schedulers.io())
            .zipWith(loadFavorites(), createFavoritesCombiner())
            .flatMapObservable(MediaListFlattener)
            .map {
                // Overwrites whatever source the database returned with the path offlineMusicPath
                // builds from sourceName; context may be null and is passed on as it is.
                it.source = it.sourceName.offlineMusicPath(context)
                it
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackConsumer { replaceData(it as List<Media>) },
                CallbackConsumer { onError(it as Throwable) }
            )
        )
    }

    private object MediaListFlattener : Function<List<Media>, ObservableSource<Media>> {
        override fun apply(it: List<Media>): ObservableSource<Media> {
            return Observable.fromIterable(it)
        }
    }

    private fun deleteFileAsync(media : Media): Single<Boolean> =
        Single.fromCallable {
            File(media.source).delete()
        }.subscribeOn(Schedulers.io())

    fun deleteDownload(media : Media) {
        // If removing the database entry fails, the file is left on disk and the error goes to
        // DeleteErrorPrinter.
        disposables.add(database.removeDownload(media.id)
            .flatMap { deleteFileAsync(media) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The Boolean from File.delete is ignored, so the song is removed from the view
                // even when no file was deleted.
                view.removeMusic(media)
                }, DeleteErrorPrinter)
        )
    }

    private object DeleteErrorPrinter : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            it.printStackTrace()
        }
    }

}
