package com.solnebex.music8d.music.list

import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.util.*
import io.reactivex.functions.Function

/**
 * Sets a media item's source from musicUrl() of its sourceName, then returns the same mutated
 * object.
 */
object NonstopSourceResolver : Function<Media, Media> {
    override fun apply(media: Media): Media {
        media.source = media.sourceName.musicUrl()
        return media
    }
}
