/*
 * Models one entry whose fields Gson fills from the JSON keys named in each SerializedName
 * annotation. Only title can be read from outside, and only this class can set it; the other
 * thirteen fields have no accessors, so they matter only to equality, hashing and toString.
 */
package com.solnebex.music8d.moreapp

import com.google.gson.annotations.SerializedName

class MoreApp {
    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("title_en")
    private var titleEn: String? = null

    /**
     * Gson matches the key string, not the property name, so this field is filled only from a
     * "decrition" key.
     */
    @SerializedName("decrition")
    private var description: String? = null

    @SerializedName("icon")
    private var icon: String? = null

    @SerializedName("rating")
    private var rating: String? = null

    @SerializedName("type")
    private var type: String? = null

    /**
     * Unlike the nullable strings, a missing "active" key leaves this at 0 rather than null.
     */
    @SerializedName("active")
    private var active: Int = 0

    @SerializedName("active_en")
    private var activeEn: String? = null

    @SerializedName("ads_info")
    private var adsInfo: String? = null

    @SerializedName("link")
    private var link: String? = null

    @SerializedName("image")
    private var image: String? = null

    @SerializedName("postion")
    private var position: String? = null

    @SerializedName("decrition_en")
    private var descriptionEn: String? = null

    @SerializedName("ads_info_en")
    private var adsInfoEn: String? = null

    /**
     * Compares all fourteen fields with ==, which counts two nulls as equal; the other instance's
     * private fields can be read because the check runs inside the same class.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is MoreApp) {
            return false
        }
        val moreApp = o
        return title == moreApp.title
                && titleEn == moreApp.titleEn && description == moreApp.description
                && icon == moreApp.icon && rating == moreApp.rating && type == moreApp.type
                && active == moreApp.active && activeEn == moreApp.activeEn
                && adsInfo == moreApp.adsInfo && link == moreApp.link && image == moreApp.image
                && position == moreApp.position && descriptionEn == moreApp.descriptionEn
                && adsInfoEn == moreApp.adsInfoEn
    }

    override fun hashCode(): Int {
        // Uses the same fourteen fields as equals, with each null counting as 0 and Int wrapping
        // on overflow. For example, if only adsInfoEn is set, every earlier term is 0 and the
        // result is just its hash.
        var result = title?.hashCode() ?: 0
        result = result * 31 + (titleEn?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (icon?.hashCode() ?: 0)
        result = result * 31 + (rating?.hashCode() ?: 0)
        result = result * 31 + (type?.hashCode() ?: 0)
        result = result * 31 + active
        result = result * 31 + (activeEn?.hashCode() ?: 0)
        result = result * 31 + (adsInfo?.hashCode() ?: 0)
        result = result * 31 + (link?.hashCode() ?: 0)
        result = result * 31 + (image?.hashCode() ?: 0)
        result = result * 31 + (position?.hashCode() ?: 0)
        result = result * 31 + (descriptionEn?.hashCode() ?: 0)
        result = result * 31 + (adsInfoEn?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels follow the JSON key spellings, and null fields print as null.
     */
    override fun toString(): String {
        return "MoreApp(title=" + title + ", title_en=" + titleEn + ", decrition=" + description + ", icon=" + icon + ", rating=" + rating + ", type=" + type + ", active=" + active + ", active_en=" + activeEn + ", ads_info=" + adsInfo + ", link=" + link + ", image=" + image + ", postion=" + position + ", decrition_en=" + descriptionEn + ", ads_info_en=" + adsInfoEn + ")"
    }
}
