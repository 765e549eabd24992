/*
 * Serializable settings: a server group string plus an onlychangecolor flag, false by default.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ExtraTempHairpaint(
    var server_group: String = "",
    var onlychangecolor: Boolean = false,
) : Serializable
