/*
 * Row holder for a downloaded song, whose delete button reports the row through onFavoriteClick.
 */
package com.solnebex.music8d.downloadmusic

import android.view.View
import com.solnebex.music8d.adapter.MediaViewHolder
import com.solnebex.music8d.entity.Media
import kotlinx.android.synthetic.main.item_music_downloaded.view.*

class DownloadedMusicViewHolder(view: View) : MediaViewHolder(view) {

    override fun updateFavorite(data: Media) {
        // adapterPosition is read at click time, so it matches the row's current place in the
        // list.
        itemView.delete.setOnClickListener {
            getListener()?.onFavoriteClick(adapterPosition)
        }
    }
}
