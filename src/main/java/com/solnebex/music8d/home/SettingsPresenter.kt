/*
 * Fetches settings on the IO scheduler and delivers the outcome on the Android main thread to a
 * HomeView. Errors are printed and reported through onSettingsFailed. Each subscription is kept in
 * one CompositeDisposable.
 */
package com.solnebex.music8d.home

import com.solnebex.music8d.entity.api.MusicApi
import com.solnebex.music8d.entity.api.SettingEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SettingsPresenter(
    private val view: HomeView,
    private val apiService: MusicApi
) {
    private val disposables = CompositeDisposable()

    fun loadSettings() {
        val disposable = apiService.getSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onGetSettingSuccess, ::onError)

        disposables.add(disposable)
    }

    private fun onGetSettingSuccess(entity: SettingEntity) {
        // Only the first setting is passed on, and an empty list triggers no callback at all.
        if (entity.data.settings.isNotEmpty()) view.onSettingLoaded(entity.data.settings[0])
    }

    private fun onError(e: Throwable) {
        e.printStackTrace()
        view.onSettingsFailed()
    }
}
