/*
 * Serializable settings holding server group, hairid and colorid strings, all empty by default.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ExtraTempHairpaint2(
    var server_group: String = "",
    var hairid: String = "",
    var colorid: String = "",
) : Serializable
