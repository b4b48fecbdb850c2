package com.solnebex.music8d.music.list

import com.solnebex.music8d.entity.Media

/**
 * Every argument is nullable; implementers must handle null media or position.
 */
interface MediaActionListener {
    fun onMediaSelected(media: Media?)
    fun onPageSelected(position: Int?)
    fun onMediaRemoved(media: Media?)
    fun onMediaDownloaded(media: Media?)
    fun onMediaShared(media: Media?)
}
