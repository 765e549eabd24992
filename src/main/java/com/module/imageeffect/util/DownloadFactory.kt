/*
 * Downloads a remote file and reports the saved file's path through a callback, or null on
 * failure. init must run before downloadFile, because downloadFile reads the lateinit repository
 * first. The response then goes to dowload, which names the file from fileName plus
 * getSuffix(url).
 */
package com.module.imageeffect.util

import android.content.Context
import com.module.imageeffect.repository.DownloadFileRepository
import com.module.imageeffect.service.dowload
import com.module.imageeffect.service.getSuffix

object DownloadFactory {
    private lateinit var downloadFileRepository :DownloadFileRepository

    suspend fun downloadFile(context: Context,fileName: String, url: String, callback:(filePath:String?)->Unit) {
        val result =  downloadFileRepository.downloadFile(url)

        // A failed response ends with a null path and skips dowload entirely.
        if (!result.isSuccessful){
            callback(null)
            return
        }

        dowload(context,result){

            setFileName = {
                String.format("%s%s",fileName, getSuffix(url))
            }

            success {uri->
                callback(uri.path)
            }
            error {
                callback(null)
            }
            process { current, max, progress ->

            }
        }.startDowload()

    }

    fun init(strDeviceId:String, appId: Long, strProductInfo: String){
        downloadFileRepository  = DownloadFileRepository(strDeviceId, appId, strProductInfo)
    }



}
