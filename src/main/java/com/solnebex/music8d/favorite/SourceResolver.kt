package com.solnebex.music8d.favorite

import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.util.*
import io.reactivex.functions.Function

/**
 * Mutates the Media it receives and returns it. source is rebuilt from sourceName on every pass.
 */
internal object SourceResolver : Function<Media, Media> {

    @Throws(Exception::class)
    override fun apply(media: Media): Media {
        return resolveSource(media)
    }

    // Fills in the playable source from the stored source name
    private fun resolveSource(media: Media): Media {
        media.source = media.sourceName.musicUrl()
        return media
    }
}
