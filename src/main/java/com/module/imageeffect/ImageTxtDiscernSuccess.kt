/*
 * Handles each polling response of a recognition task: a video URL nested under data ends the task
 * with 100 and success, while each empty response advances a caller-owned progress counter.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import io.reactivex.functions.Consumer
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataEntity

class ImageTxtDiscernSuccess(private val callback: RequestCallback, private val progress: Ref.IntRef) : Consumer<ResultDataEntity?> {

    override fun accept(re: ResultDataEntity?) {
        //如果有返回结果
        if (re?.data?.videoUrl != null) {
            callback.onProgress(100)
            callback.onTaskProcessSucceed(re.data.videoUrl)
        } else {
            //一直回调进度
            if (progress.element < 90) {
                // From 0 the counter goes 5, 10, … 90; once it reaches 90 or more, further empty
                // responses report nothing.
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }
}
