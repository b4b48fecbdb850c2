package com.solnebex.music8d.music.list

import com.solnebex.music8d.entity.Media
import com.solnebex.music8d.entity.api.SongModel
import io.reactivex.functions.Function

/**
 * Unwraps a SongModel response into its data list of media, returning the same list instance.
 */
object EightDMusicMapper : Function<SongModel, List<Media>> {
    override fun apply(songModel: SongModel): List<Media> {
        return songModel.data
    }
}
