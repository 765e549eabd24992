/*
 * Holds a model name, defaulting to "faceattredit_hfgi", alongside whatever Extra3 carries.
 */
package com.module.imageeffect.entity

data class Extra2AgeVido(
    var aimodel: String = "faceattredit_hfgi"
) : Extra3()
