/*
 * Gson model of one category record. @Keep stops code shrinking from removing or renaming the
 * class, and each @field:SerializedName ties a property to its JSON key, so renaming a Kotlin
 * property does not change parsing.
 */
package com.solnebex.music8d.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Category(
    @field:SerializedName("id")
    val id: Int,

    @field:SerializedName("category_name")
    val categoryName: String,

    @field:SerializedName("category_thumbnail")
    val categoryThumbnail: String,

    @field:SerializedName("category_description")
    val categoryDescription: String?,

    @field:SerializedName("category_status")
    val categoryStatus: Int,

    @field:SerializedName("category_app")
    val categoryApp: Int,

    @field:SerializedName("sort")
    val sort: Int,

    @field:SerializedName("created_at")
    val createdAt: String,

    @field:SerializedName("updated_at")
    val updatedAt: String
)
