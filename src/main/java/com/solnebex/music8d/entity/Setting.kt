/*
 * Declares a data class that Gson fills from one JSON object, binding each snake_case key, such as
 * link_app, to a camelCase property.
 */
package com.solnebex.music8d.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Setting(
    @SerializedName("icon_image")
    val iconImage: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("rating")
    val rating: String,
    @SerializedName("install")
    val install: String,
    @SerializedName("link_app")
    val linkApp: String,
    @SerializedName("show_ads")
    val showAds: Int,
    @SerializedName("click")
    val click: Int,
    @SerializedName("rate")
    val rate: Int,
    @SerializedName("skip_ads")
    val skipAds: Int,
    @SerializedName("version")
    val version: String,
    @SerializedName("maintain")
    val maintain: String,
    @SerializedName("text1")
    val text1: String,
    @SerializedName("text2")
    val text2: String
)
