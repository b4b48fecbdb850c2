/*
 * Fills one media row: title, formatted duration, a second text line, a blurred rounded thumbnail
 * loaded with Glide, and the favourite icon. Holders are recycled, so bind stores the listener
 * passed for the current item, and both click handlers read it through getListener when they fire.
 * Clicks report the holder's current adapter position rather than a position captured at bind
 * time, so they stay correct after rows are inserted or removed.
 */
package com.solnebex.music8d.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.solnebex.music8d.R
import com.solnebex.music8d.ViewIds
import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.util.AppConstants
import com.solnebex.music8d.util.formatDuration
import com.solnebex.music8d.util.formatFileSize
import com.solnebex.music8d.util.coverUrl
import jp.wasabeef.glide.transformations.BlurTransformation

open class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var listener: MediaActionListener? = null

    fun getListener() = listener

    fun getItemView() = itemView

    fun bind(data: Media, listener: MediaActionListener?) {
        this.listener = listener
        // The stored duration is multiplied by 1000 before formatDuration receives it.
        val duration = data.duration * 1000
        itemView.findViewById<TextView>(ViewIds.title).text = data.name
        itemView.findViewById<TextView>(ViewIds.tv_time).text = formatDuration(duration)
        itemView.findViewById<TextView>(ViewIds.tv_artits).text = formatFileSize(data.view )
        val requestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(18))
        // Shows the default thumbnail until the image loads; when thumbnail2 is null the load gets
        // a null model.
        Glide.with(itemView.findViewById<AppCompatImageView>(ViewIds.img_thumbnail))
            .load(data.thumbnail2?.coverUrl())
            .apply(RequestOptions().placeholder(R.drawable.thumbnail_default))
            .apply(RequestOptions.bitmapTransform(BlurTransformation(AppConstants.BLUR_RADIUS, 1)))
            .apply(requestOptions)
            .into(itemView.findViewById<AppCompatImageView>(ViewIds.img_thumbnail))
         // Runs after the listener has been stored, so the favourite click handler sees the
         // current listener.
         updateFavorite(data)
        itemView.setOnClickListener {
            // A holder whose row is being removed has no position; such clicks are dropped.
            if(adapterPosition != RecyclerView.NO_POSITION) {
                getListener()?.onItemClick(adapterPosition)
            }
        }
    }

    /**
     * Open, so subclasses can draw the favourite state differently; it is also the single place
     * that sets the favourite click handler.
     */
    open fun updateFavorite(data: Media) {
        val favoriteIcon = when (data.isFavorite) {
            true -> R.drawable.icon_favorite_white_24dp
            else -> R.drawable.icon_favorite_border_white_24dp
        }
        itemView.findViewById<AppCompatImageView>(ViewIds.img_favorite).setImageResource(favoriteIcon)
        itemView.findViewById<AppCompatImageView>(ViewIds.img_favorite).setOnClickListener {
            getListener()?.onFavoriteClick(adapterPosition)
        }
    }
}
