/*
 * Callbacks a list row raises, each given the row's adapter position.
 */
package com.solnebex.music8d.adapter

interface MediaActionListener {
    fun onItemClick(position: Int)
    fun onFavoriteClick(position: Int)
}
