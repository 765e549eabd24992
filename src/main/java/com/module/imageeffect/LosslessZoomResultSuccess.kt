package com.module.imageeffect

import io.reactivex.functions.Consumer
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataWithPictureEffects

class LosslessZoomResultSuccess(private val callback: RequestCallback) : Consumer<ResultDataWithPictureEffects?> {

    /**
     * Sends 100 and then success with the image URL when one is present; otherwise reports the
     * response message as a failure, and stays silent for a null response or a missing message.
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
