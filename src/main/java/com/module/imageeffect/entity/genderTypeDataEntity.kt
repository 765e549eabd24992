/*
 * Same shape as genderChangeDataEntity, but the extra is of type Extra3. It is Serializable, and
 * guid and callback default to empty strings.
 */
package com.module.imageeffect.entity

import java.io.Serializable
import java.util.ArrayList

data class genderTypeDataEntity @JvmOverloads constructor(var guid: String = "",
                                  var callback: String = "",
                                  var extra: Extra3,
                                  var pics: ArrayList<String>): Serializable
