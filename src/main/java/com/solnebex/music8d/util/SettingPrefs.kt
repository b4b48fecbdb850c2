/*
 * Extension functions on SharedPreferences that keep local user choices (thumbnail and visualizer
 * toggles, cover position, purchase and rated flags) and a snapshot of the server-provided
 * Setting. saveSetting and getApiSetting share one set of keys, so a saved Setting reads back
 * field by field. getInterstitialInterval, shouldOpenPlayerDetail and isUpdateRequired all read
 * through getApiSetting, so they reflect the last saveSetting call. Before any save they fall back
 * to empty strings and -1.
 */
package com.solnebex.music8d.util

import android.content.SharedPreferences
import com.solnebex.music8d.entity.Setting

fun SharedPreferences.saveShowThumbnail(isShow: Boolean) {
    edit().putBoolean("key.show.thumbnail", isShow).apply()
}

fun SharedPreferences.getInterstitialInterval(): Int {
    // Returns -1 when no Setting has been saved yet.
    return getApiSetting().showAds
}

fun SharedPreferences.getPositionCover(): Int {
    return getInt("change.background", 0)
}

fun SharedPreferences.getPurchase(): Boolean {
    return getBoolean("key.purchase", false)
}

fun SharedPreferences.getShowThumbnail(): Boolean {
    // Thumbnails and the visualizer default to shown until the user saves a choice.
    return getBoolean("key.show.thumbnail", true)
}

fun SharedPreferences.getShowVisualizer(): Boolean {
    return getBoolean("key.show.visualizer", true)
}

fun SharedPreferences.shouldOpenPlayerDetail(): Boolean {
    // Only the exact lowercase string "true" counts; "True" or an empty value gives false.
    return getApiSetting().install == "true"
}

private fun isRated(prefs: SharedPreferences): Boolean {
    return prefs.getBoolean("is.rate", false)
}

fun SharedPreferences.markRated() {
    edit().putBoolean("is.rate", true).apply()
}

fun SharedPreferences.shouldShowRateDialog(): Boolean {
    return !isRated(this)
}

// True when the server reports a version newer than this build (203)
fun SharedPreferences.isUpdateRequired(): Boolean {
    // An empty or non-numeric version returns false early. For example "204" gives true, while
    // "203" or "abc" gives false.
    return ((getApiSetting().version.toIntOrNull() ?: return false) > 203)
}

fun SharedPreferences.saveShowVisualizer(isShow: Boolean) {
    edit().putBoolean("key.show.visualizer", isShow).apply()
}

fun SharedPreferences.savePositionCover(position: Int) {
    edit().putInt("change.background", position).apply()
}


//setting
fun SharedPreferences.saveSetting(setting: Setting){
    // apply() writes asynchronously, but reads made through this same SharedPreferences instance
    // see the new values right away.
    edit()
        .putString("setting.image", setting.iconImage)
        .putString("setting.title", setting.title)
        .putString("setting.rating", setting.rating)
        .putString("setting.install", setting.install)
        .putString("setting.link.app", setting.linkApp)
        .putInt("setting.show.ads", setting.showAds)
        .putInt("setting.click", setting.click)
        .putInt("setting.rate", setting.rate)
        .putInt("setting.skip.ads", setting.skipAds)
        .putString("setting.version", setting.version)
        .putString("setting.maintain", setting.maintain)
        .putString("key.text1", setting.text1)
        .putString("key.text2", setting.text2)
        .apply()
}

fun SharedPreferences.getApiSetting(): Setting {
    val image = getString("setting.image", null)
    val title = getString("setting.title", null)
    val rating = getString("setting.rating", null)
    val install = getString("setting.install", null)
    val linkApp = getString("setting.link.app", null)
    // -1 marks an integer field that was never stored. Missing strings are turned into empty
    // strings below, so the Setting fields are never null.
    val showAds = getInt("setting.show.ads", -1)

    val click = getInt("setting.click", -1)
    val rate = getInt("setting.rate", -1)
    val skipAds = getInt("setting.skip.ads", -1)
    val version = getString("setting.version", "")
    val maintain = getString("setting.maintain", "")
    val text1 = getString("key.text1", "")
    val text2 = getString("key.text2", "")
    return Setting(
        iconImage = image ?: "",
        title = title ?: "",
        rating = rating ?: "",
        install = install ?: "",
        linkApp = linkApp ?: "",
        showAds = showAds,
        click = click,
        rate = rate,
        skipAds = skipAds,
        version = version ?: "",
        maintain = maintain ?: "",
        text1 = text1 ?: "",
        text2 = text2 ?: ""
    )
}
