/*
 * Maps song type names to the integer codes MusicApi sends as its type field.
 */
package com.solnebex.music8d.entity.api

enum class SongType(val value: Int) {
    VIEWS(0), DOWNLOADS(1), CUSTOM(2), RECENT(3)
}
