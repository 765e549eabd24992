package com.module.imageeffect.repository

import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.entity.TaskIdResult
import io.reactivex.Observable

/**
 * The module's effect requests, each wrapping the ApiService endpoint of the same purpose.
 */
class ImageEffectRepository constructor(private val mDeviceId: String, private val mTimeDiff: Long, private val mProductinfo: String) : BaseRepository(Const.url) {

    private val dewatermarkRepository by lazy { DewatermarkRepository(mDeviceId, mTimeDiff, mProductinfo) }

    /**
     * Merges a face into a template (/merge-face): the request DewatermarkRepository.faceReplacement
     * builds.
     */
    fun mergeFace(faceImageUrl: String, tplUrl: String, watermark: String = ""): Observable<TaskIdResult> =
        dewatermarkRepository.faceReplacement(faceImageUrl, tplUrl, "", watermark)
}
