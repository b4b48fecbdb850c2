/*
 * Shows a list of media rows in which some entries stand for native ads, picked by a reserved id,
 * and draws an ad for them from a separately supplied list of loaded ads. The rows are replaced,
 * appended, changed or removed through the adapter's methods, and each method sends the matching
 * change notification, so the list should be changed through them. Row clicks go to the listener,
 * which is handed to each media holder when it is bound.
 */
package com.solnebex.music8d.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.solnebex.music8d.NativeAdViewHolder
import com.solnebex.music8d.R
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.util.AppConstants

// View types: 2 is a native ad row, 0 is a media row
open class MediaAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mediaItems: MutableList<Media> = mutableListOf()
    private var nativeAds: List<NativeAd> = listOf()
    var listener: MediaActionListener? = null
    /**
     * Returns the backing list itself, not a copy, so changes made through it reach the adapter
     * without any change notification.
     */
    @get:JvmName("mediaList")
    val media: MutableList<Media>
    get() = mediaItems
    fun getMedia() = media

    fun setMedia(data: List<Media>) {
        // Copies the incoming list, so later appends and removals never touch the caller's list.
        mediaItems = ArrayList(data)
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int = mediaItems.size


    /**
     * Ad placeholders are ordinary Media entries whose id equals AppConstants.AD_ITEM_ID; every
     * other entry is drawn as a media row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mediaItems[position].id == AppConstants.AD_ITEM_ID) 2 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val media = mediaItems[position]
        if (getItemViewType(position) == 0) {
            (holder as MediaViewHolder).bind(media, listener)
        } else {
            val adsItem = getAdForPosition(position, nativeAds)
            (holder as NativeAdViewHolder).bindAd(adsItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> createNativeAdViewHolder(parent)
            else -> createMediaViewHolder(parent)
        }
    }

    fun setActionListener(action: MediaActionListener) {
        this.listener = action
    }

    private fun getAdForPosition(position: Int, listAds: List<NativeAd>): NativeAd? {
        return when {
            listAds.isEmpty() -> null
            else -> {
                // Cycles through the ads once every 8 positions; for example, with 3 ads, position
                // 16 gives 16/8-1 = 1, so ad 1, and position 40 gives 4 % 3 = 1. Positions 0 to 7
                // give -1, because Kotlin's % keeps the sign, and are served the first ad.
                val index = (position / 8 - 1) % listAds.size
                if (index == -1) {
                    listAds[0]
                } else {
                    listAds[index]
                }
            }
        }

    }

    fun setNativeAds(listAds: List<NativeAd>) {
        // A full redraw lets ad rows that are already showing pick up the newly supplied ads.
        this.nativeAds = listAds
        notifyDataSetChanged()
    }
    private fun createNativeAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemAdView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_native, parent, false)
        return NativeAdViewHolder(itemAdView)
    }

    open fun createMediaViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_music, parent, false)
        return MediaViewHolder(itemView)
    }

    fun appendMedia(data: List<Media>) {
        // Saves the old size first, because it is the index at which the first new row lands.
        val positionStart = mediaItems.size
        mediaItems.addAll(data)
        notifyItemRangeInserted(positionStart, data.size)
    }

    fun toggleFavorite(index: Int): Boolean {
        // Flips the flag on the stored item in place and returns the new value.
        val isFavorite = !mediaItems[index].isFavorite
        mediaItems[index].isFavorite = isFavorite
        notifyItemChanged(index)
        return isFavorite
    }

    fun addMedia(data: Media) {
        // A row already listed (as after an unfavourite) is redrawn with its new state, not added
        // twice.
        val index = mediaItems.indexOf(data)
        if (index > -1) {
            notifyItemChanged(index)
        } else {
            mediaItems.add(data)
            notifyItemInserted(mediaItems.size - 1)
        }
    }

    /**
     * Finds the item through equals; an item that isn't listed is silently ignored.
     */
    fun removeMedia(data: Media) {
        val index = mediaItems.indexOf(data)
        if (index > -1) {
            mediaItems.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
