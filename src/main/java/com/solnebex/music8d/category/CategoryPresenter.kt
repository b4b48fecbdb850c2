package com.solnebex.music8d.category

import com.solnebex.music8d.entity.Category
import com.solnebex.music8d.entity.api.ApiService

class CategoryPresenter(
    private val view: CategoryView,
    private val apiService: ApiService
) {

    private val disposables = f.a.o.a()

    fun loadCategories(secretKey: String) {
        val disposable = apiService
                .getCategory(secretKey = secretKey)
                .b(f.a.t.a.b())
                .c { it.data }
                .a(f.a.n.b.a.a())
                .a(this::onSuccess,
                   this::onError)

        disposables.c(disposable)
    }

    private fun onSuccess(categories: List<Category>) {
        view.showCategories(categories)
    }

    /**
     * Failures are only printed, so the view is never told and keeps showing what it had.
     */
    private fun onError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Called from CategoryFragment.onStop.
     */
    fun dispose() {
        disposables.b()
    }
}
