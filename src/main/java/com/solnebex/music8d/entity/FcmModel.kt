/*
 * Gson model holding one integer read from the JSON key status.
 */
package com.solnebex.music8d.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FcmModel(

    @field:SerializedName("status")
    val status: Int
)
