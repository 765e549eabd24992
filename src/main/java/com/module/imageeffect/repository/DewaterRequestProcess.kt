/*
 * Starts image uploads for watermark removal on the IO scheduler and forwards each progress item
 * to a DewaterMarkRequestCallback on the Android main thread. Every subscription is filed under a
 * caller-chosen task id in the companion's map. removeFinishedReqTaskId, called on this or any
 * other instance, can therefore dispose all uploads started under that id, and after that no more
 * events reach the callback.
 */
package com.module.imageeffect.repository

import com.module.imageeffect.callback.DewaterMarkRequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.ProcessState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException

/**
 * Watermark-removal uploads (UpLoadMaskImg, UpLoadOriginImg) and their cancellation.
 */
class DewaterRequestProcess(private val mDeviceId: String, private val mTimeDiff: Long, private val mProductinfo: String) {

    private val uploadFileRepository by lazy { UploadFileRepository(mDeviceId, mTimeDiff, mProductinfo) }

    /**
     * Uploads imgFile through the chunk upload and reports each chunk's progress, then the file's
     * URL, on the main thread. The upload stays registered under taskId until it is removed.
     */
    @Throws(FileNotFoundException::class)
    fun sendUpLoadImgRequest(imgFile: File, callback: DewaterMarkRequestCallback, isOrigin: Boolean, taskId: String) {
        val upload = uploadFileRepository.uploadFile(imgFile, FileType.Photo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An ERROR item reports a failure without ending the subscription, so any further
                // items still reach the callback.
                if (it.state == ProcessState.ERROR) {
                    callback.onUpLoadFileFailure(isOrigin, it.code, it.message)
                } else {
                    callback.onUpLoadFileProgress(isOrigin, it.progress)
                    // The completing item reports its progress first, then the URL.
                    if (it.state == ProcessState.UPLOAD_COMPLETE) callback.onUpLoadFileSuccess(isOrigin, it.url)
                }
            }) {
                // Stream errors carry no server code; -1000 tells them apart from ERROR items.
                callback.onUpLoadFileFailure(isOrigin, -1000, it.message.toString())
            }
        // getOrPut reuses the existing set for a repeated taskId, so uploads that share an id are
        // disposed together; the lock guards the plain HashMap across threads.
        synchronized(mMapRequest) { mMapRequest.getOrPut(taskId) { CompositeDisposable() }.add(upload) }
    }

    /**
     * Stops the uploads registered under taskId: they report nothing more.
     */
    fun removeFinishedReqTaskId(taskId: String) {
        // dispose runs outside the lock; an unknown id yields null, so nothing happens.
        synchronized(mMapRequest) { mMapRequest.remove(taskId) }?.dispose()
    }

    companion object {
        // Shared by every instance: the module rebuilds this object once the server time arrives.
        private val mMapRequest = HashMap<String, CompositeDisposable>()
    }
}
