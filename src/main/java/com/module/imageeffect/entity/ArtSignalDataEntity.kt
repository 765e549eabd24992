/*
 * Serializable holder of guid, callback, ExtraArtSignal payload and pictures; unlike the other
 * entities, an omitted guid defaults to "artsignature" rather than an empty string.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class ArtSignalDataEntity @JvmOverloads constructor(var guid: String = "artsignature",
                               var callback: String = "",
                               var extra: ExtraArtSignal,
                               var pics: ArrayList<String>) : Serializable
