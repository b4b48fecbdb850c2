/*
 * Media adapter for the downloads list. It differs from its base only in building
 * item_music_downloaded rows as DownloadedMusicViewHolder.
 */
package com.solnebex.music8d.downloadmusic

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnebex.music8d.R
import com.solnebex.music8d.adapter.MediaAdapter

class DownloadedMusicAdapter : MediaAdapter() {
    override fun createMediaViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // With attachToRoot false, the RecyclerView attaches the inflated row itself.
        return DownloadedMusicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_music_downloaded,
                parent, false))
    }
}
