/*
 * Gson model of one promoted app record, with each SerializedName mapping a JSON key, including
 * "decrition" and "postion" exactly as spelled. The setters are private, so values come only from
 * deserialization. rating, type, adsInfo, position and adsInfoEn are read only by toString.
 */
package com.solnebex.music8d.ads

import com.google.gson.annotations.SerializedName

class MoreAppEntity {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("title_en")
    var titleEn: String? = null
        private set
    @SerializedName("decrition")
    var description: String? = null
        private set

    @SerializedName("icon")
    var icon: String? = null
        private set

    @SerializedName("rating")
    private var rating: String? = null

    @SerializedName("type")
    private var type: String? = null

    /**
     * The flags are strings, and "0" hides the entry: active for Vietnamese, activeEn for English.
     */
    @SerializedName("active")
    var active: String? = null
        private set

    @SerializedName("active_en")
    var activeEn: String? = null
        private set

    @SerializedName("ads_info")
    private var adsInfo: String? = null

    /**
     * Holds a package id that is placed into store URLs and compared with the host app's own
     * package name.
     */
    @SerializedName("link")
    var link: String? = null
        private set

    @SerializedName("image")
    var image: String? = null
        private set

    @SerializedName("postion")
    private var position: String? = null

    @SerializedName("decrition_en")
    var descriptionEn: String? = null
        private set
    @SerializedName("ads_info_en")
    private var adsInfoEn: String? = null

    /**
     * The labels use the JSON key names rather than the property names.
     */
    override fun toString(): String {
        return "MoreAppEntity(title=$title, title_en=$titleEn, decrition=$description, icon=$icon, rating=$rating, type=$type, active=$active, active_en=$activeEn, ads_info=$adsInfo, link=$link, image=$image, postion=$position, decrition_en=$descriptionEn, ads_info_en=$adsInfoEn)"
    }


}
