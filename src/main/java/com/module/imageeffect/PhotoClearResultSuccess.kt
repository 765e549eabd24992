package com.module.imageeffect

import io.reactivex.functions.Consumer
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.ResultDataWithPictureEffects2

class PhotoClearResultSuccess(private val callback: RequestCallback) : Consumer<ResultDataWithPictureEffects2?> {

    /**
     * When the image field is present, sends 100 and then passes the image to the Base64 success
     * callback; otherwise reports the message as a failure, with nothing sent for a null response
     * or a missing message.
     */
    override fun accept(re: ResultDataWithPictureEffects2?) {
        //如果有返回结果
        if (re?.image != null) {
            callback.onProgress(100)
            callback.onTaskProcessSucceedBase64(re?.image!!)
        } else {
            //有错误信息
            re?.message?.let { callback.onTaskProcessFailure(it) }
        }
    }
}
