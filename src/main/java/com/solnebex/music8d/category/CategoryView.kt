package com.solnebex.music8d.category

import com.solnebex.music8d.entity.Category

/**
 * Receives the category list on success and showError on a failed load.
 */
interface CategoryView {

    fun showCategories(categories: List<Category>)

    fun showError()
}
