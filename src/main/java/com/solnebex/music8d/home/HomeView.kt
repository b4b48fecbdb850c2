/*
 * Callbacks through which a settings request reports its result or failure.
 */
package com.solnebex.music8d.home

import com.solnebex.music8d.entity.Setting

interface HomeView {
    fun onSettingLoaded(settings: Setting)
    fun onSettingsFailed()
}
