/*
 * API result holding a string list and an nsfw flag, empty or false by default.
 */
package com.module.imageeffect.entity

data class ResultAiDrawApply(
    var data: ArrayList<String> = arrayListOf(),
    var nsfw: Boolean = false,
) : BaseApiEntity()
