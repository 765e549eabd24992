/*
 * Holds the same four fields as the Extra3-based entities but takes an Extra2Age payload;
 * @JvmOverloads lets Java callers omit callback, or both guid and callback.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class AgeChangeToPicDataEntity @JvmOverloads constructor(var guid: String = "",
                                    var callback: String = "",
                                    var extra: Extra2Age,
                                    var pics: ArrayList<String>) : Serializable
