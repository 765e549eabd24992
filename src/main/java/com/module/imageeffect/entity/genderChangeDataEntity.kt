/*
 * Serializable holder for a guid, a callback, an Extra2Gender extra and a list of picture strings.
 * Only guid and callback have defaults, both empty strings.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class genderChangeDataEntity @JvmOverloads constructor(var guid: String = "",
                                  var callback: String = "",
                                  var extra: Extra2Gender,
                                  var pics: ArrayList<String>): Serializable
