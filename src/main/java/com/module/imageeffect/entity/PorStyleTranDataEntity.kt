/*
 * Serializable payload of an effect guid, a callback, ExtraPorStyleTran settings and picture
 * strings, with guid defaulting to dualstyle.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class PorStyleTranDataEntity(var guid: String="dualstyle",
                                  var callback: String="",
                                  var extra: ExtraPorStyleTran,
                                  var pics: ArrayList<String>): Serializable {
    /**
     * Supplies only extra and pics, so guid becomes dualstyle and callback keeps its default.
     */
    constructor(extra: ExtraPorStyleTran, pics: ArrayList<String>)
            : this("dualstyle","",extra,pics)
    /**
     * Keeps a caller-chosen guid with the default callback.
     */
    constructor(guid: String,extra: ExtraPorStyleTran, pics: ArrayList<String>)
            : this(guid,"",extra,pics)

}
