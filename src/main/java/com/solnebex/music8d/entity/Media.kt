/*
 * Song record that Gson parses from JSON and that Android components pass to each other as a
 * Parcelable. Every constructor property goes through the parcel: writeToParcel writes them and
 * MediaCreator reads them back in the same order. The source property has no JSON key and is
 * filled in locally. The CREATOR companion makes MediaCreator available to Android's Parcelable
 * lookup.
 */
package com.solnebex.music8d.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Media(
    @field:SerializedName("id")
    val id: Int,

    @field:SerializedName("song_name") val name: String,
    @field:SerializedName("song_view")
    val view: Long,
    @field:SerializedName("song_duration")
    val duration: Int,
    @field:SerializedName("song_url")
    var sourceName: String,
    var source: String = "",
    @field:SerializedName("category_id")
    val categoryId: Int,
    @field:SerializedName("song_image")
    val thumbnail: String?,
    @field:SerializedName("song_download")
    val song_download: Int,
    @field:SerializedName("thumbnail_2")
    val thumbnail2: String?,
    @field:SerializedName("updated_at")
    val updatedAt: String,
    @field:SerializedName("song_description")
    val description: String?
) : Parcelable {

    /**
     * This property is declared in the class body, so equals, hashCode, copy and the parcel all
     * leave it out; a Media read from a parcel has it set to false.
     */
    var isFavorite: Boolean = false

    /**
     * Zero, because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order and types here must match createFromParcel field for field, so a new property
        // has to be added at the same position in both.
        dest.let {
            it.writeInt(this.id)
            it.writeString(this.name)
            it.writeLong(this.view)
            it.writeInt(this.duration)
            it.writeString(this.sourceName)
            it.writeString(this.source)
            it.writeInt(this.categoryId)
            it.writeString(this.thumbnail)
            it.writeInt(this.song_download)
            it.writeString(this.thumbnail2)
            it.writeString(this.updatedAt)
            it.writeString(this.description)
        }
    }

    class MediaCreator : Parcelable.Creator<Media> {
        /**
         * A null name, sourceName or updatedAt throws here. A null source (Gson leaves it so) reads
         * back as "". Only thumbnail, thumbnail2 and description may be null.
         */
        override fun createFromParcel(source: Parcel): Media {
            return Media(
                source.readInt(),
                source.readString()!!,
                source.readLong(),
                source.readInt(),
                source.readString()!!,
                source.readString() ?: "",
                source.readInt(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString()!!,
                source.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * A companion named CREATOR gives Media the static CREATOR field that Android looks for, and
     * it delegates both methods to a MediaCreator instance.
     */
    companion object CREATOR : Parcelable.Creator<Media> by MediaCreator()
}
