/*
 * Gson model for the settings reply, whose settings list sits inside a nested data object.
 */
package com.solnebex.music8d.entity.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.solnebex.music8d.entity.Setting

@Keep
data class SettingEntity(
    @SerializedName("data") val data: SettingData
) {
    @Keep
    data class SettingData(
        @SerializedName("settings") val settings: List<Setting>
    )
}
