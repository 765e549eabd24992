/*
 * Extends Extra3 with a required integer range and a string that has a preset default.
 */
package com.module.imageeffect.entity

data class Extra2Age(
    var range: Int,
    var aimodel :String = "faceattredit_hfgi"
):Extra3()
