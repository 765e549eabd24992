package com.module.imageeffect

import io.reactivex.functions.Consumer
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataWithPictureEffects

class AgeChangeResultSuccess(private val callback: RequestCallback) : Consumer<ResultDataWithPictureEffects?> {

    /**
     * Reports 100 and then success when an image URL is present; otherwise passes the server
     * message on as a failure, and a null response or missing message sends nothing.
     */
    override fun accept(re: ResultDataWithPictureEffects?) {
        //如果有返回结果
        if (re?.image_url != null) {
            callback.onProgress(100)
            callback.onTaskProcessSucceed(re?.image_url!!)
        } else {
            //有错误信息
            re?.message?.let { callback.onTaskProcessFailure(it) }
        }
    }
}
