/*
 * Wraps a single media id, the same shape as Download.
 */
package com.solnebex.music8d.entity

import androidx.annotation.Keep

@Keep
data class Favorite (

    val mediaId: Int
)
