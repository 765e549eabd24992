/*
 * Serializable holder of guid, callback, an Extra3 payload and picture strings; @JvmOverloads
 * gives Java constructors that skip the defaulted guid and callback.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class CartoonFaceDataEntity @JvmOverloads constructor(var guid: String = "",
                                 var callback: String = "",
                                 var extra: Extra3,
                                 var pics: ArrayList<String>) : Serializable
