/*
 * Gson wrapper whose "data" array becomes the app list. getApps is null when that key is absent.
 */
package com.solnebex.music8d.ads

import com.google.gson.annotations.SerializedName

class MoreAppsResponse() {
    @SerializedName("data")
    private var apps: List<MoreAppEntity>? = null
    fun getApps(): List<MoreAppEntity>? {
        return apps
    }
}
