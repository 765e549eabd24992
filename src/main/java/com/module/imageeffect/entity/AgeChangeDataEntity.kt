/*
 * Mutable Serializable record of a guid, a callback, an Extra3 payload and a list of picture
 * strings; Java callers may omit guid and callback, which default to empty strings.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class AgeChangeDataEntity @JvmOverloads constructor(var guid: String = "",
                               var callback: String = "",
                               var extra: Extra3,
                               var pics: ArrayList<String>) : Serializable
