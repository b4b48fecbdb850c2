/*
 * Gson model for the category reply: the category list plus the server's message and success code.
 */
package com.solnebex.music8d.entity.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.solnebex.music8d.entity.Category

@Keep
data class CategoryEntity(
	@SerializedName("data") val data: List<Category>,
	@SerializedName("messages") val messages: String,
	@SerializedName("success") val success: Int
)
