/*
 * Declares a paged data load for one category, with the page defaulting to zero.
 */
package com.solnebex.music8d.category.activity

interface CategoryLoader {

    fun loadData(categoryId: Int, page: Int=0, secretKey: String)
}
