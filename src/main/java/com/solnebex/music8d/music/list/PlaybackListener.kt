package com.solnebex.music8d.music.list

import com.solnebex.music8d.entity.Media

/**
 * Every argument is nullable; implementers must handle null media or duration.
 */
interface PlaybackListener {
    fun onPlaybackCompleted(media: Media?)
    fun onMediaPrepared(duration: Int?)
    fun onMediaChanged(media: Media?)
    fun onPlaybackPaused(media: Media?)
    fun onPlaybackResumed(media: Media?)
}
