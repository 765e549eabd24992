/*
 * Serializable settings with a server group and an animation string, plus a duration.
 */
package com.module.imageeffect.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ExtraTempImage3D(
    var server_group: String = "3060ti",
    var animation: String = "",
) : Serializable {
    /**
     * Gson maps this to the JSON key "3dduration"; as a body property, data class equals and copy
     * skip it.
     */
    @SerializedName("3dduration")
    var duration: Long = 4L
}
