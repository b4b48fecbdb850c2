package com.solnebex.music8d.category

import com.solnebex.music8d.entity.Category

/**
 * Receives the category list only on success; failed loads never reach it.
 */
interface CategoryView {

    fun showCategories(categories: List<Category>)
}
