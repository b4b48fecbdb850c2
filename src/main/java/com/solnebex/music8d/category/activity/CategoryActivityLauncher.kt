/*
 * Starts CategoryActivity with the category id, name and background URL as extras, writing -1 or
 * an empty string for any null value.
 */
package com.solnebex.music8d.category.activity

import android.content.Context
import android.content.Intent

fun Context.startCategoryActivity(
    categoryId: Int?,
    categoryName: String?,
    categoryBackground: String?) {

    val intent = Intent(this, CategoryActivity::class.java)

    intent
            .putExtra("category_id", categoryId ?: -1)
            .putExtra("category_name", categoryName ?: "")
            .putExtra("category_background", categoryBackground ?: "")

    startActivity(intent)
}
