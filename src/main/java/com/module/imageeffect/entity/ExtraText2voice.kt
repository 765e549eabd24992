/*
 * Serializable pair of lang and voiceid strings, both empty by default.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ExtraText2voice(
    var lang: String = "",
    var voiceid: String = "",
) : Serializable { }
