/*
 * Holds a parsed response: a list of MoreApp entries, a messages string and an integer success
 * field.
 */
package com.solnebex.music8d.moreapp

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ListMoreAppModel(
    @SerializedName("data")
    val data: List<MoreApp>,
    @SerializedName("messages")
    val messages: String,
    @SerializedName("success")
    val success: Int
)
