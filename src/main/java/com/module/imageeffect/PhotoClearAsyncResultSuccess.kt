/*
 * Handles each polling response of an asynchronous photo task, whose result arrives in the video
 * URL field: a URL gives 100 and success, while each empty response advances a shared progress
 * counter.
 */
package com.module.imageeffect

import kotlin.jvm.internal.Ref
import io.reactivex.functions.Consumer
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataOss

class PhotoClearAsyncResultSuccess(private val callback: RequestCallback, private val progress: Ref.IntRef) : Consumer<ResultDataOss?> {

    override fun accept(re: ResultDataOss?) {
        //如果有返回结果
        if (re?.video_url != null) {
            callback.onProgress(100)
            callback.onTaskProcessSucceed(re.video_url)
        } else {
            //一直回调进度
            if (progress.element < 90) {
                // Progress goes up by 5 only while below 90, so from 0 it reads 5, 10, … 90 and
                // then no longer changes.
                progress.element += 5
                callback.onProgress(progress.element)
            }
        }
    }
}
