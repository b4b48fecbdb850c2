/*
 * Gson model for a songs/ reply: a media list plus the server's message and success code.
 */
package com.solnebex.music8d.entity.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.solnebex.music8d.entity.Media

@Keep
data class SongModel(
    @SerializedName("data") val data: List<Media>,
    @SerializedName("messages") val messages: String,
    @SerializedName("success") val success: Int
)
