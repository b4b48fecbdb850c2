/*
 * Loads categories from MusicApi for a CategoryView and reports the outcome on the main thread.
 * Each subscription is kept so that dispose can cancel every pending request at once.
 */
package com.solnebex.music8d.category

import com.solnebex.music8d.entity.Category
import com.solnebex.music8d.entity.api.MusicApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class CategoryPresenter(
    private val view: CategoryView,
    private val apiService: MusicApi
) {

    private val disposables = CompositeDisposable()

    fun loadCategories(secretKey: String) {
        // The request runs on the io scheduler, the response is unwrapped to its data list, and
        // both callbacks are delivered on the main thread.
        val disposable = apiService
                .getCategory(secretKey = secretKey)
                .subscribeOn(Schedulers.io())
                .map { it.data }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess,
                   this::onError)

        disposables.add(disposable)
    }

    private fun onSuccess(categories: List<Category>) {
        view.showCategories(categories)
    }

    /**
     * Failures are printed and the view is told.
     */
    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        view.showError()
    }

    /**
     * Called from CategoryFragment.onDestroyView.
     */
    fun dispose() {
        // Unlike dispose, clear leaves the container usable for later loads.
        disposables.clear()
    }
}
