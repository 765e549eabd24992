/*
 * Streams a Retrofit response body into either a caller-supplied content Uri or a local file, and
 * reports progress, success or failure through callbacks. The transfer is a cold flow of status
 * objects. startDowload collects it on the main dispatcher while the reading and writing run on
 * IO, then hands each status to the matching callback. The callbacks and the setUri/setFileName
 * suppliers should be assigned before startDowload, because the flow reads them only when it is
 * collected. Exceptions inside the flow become an error status instead of propagating.
 */
package com.module.imageeffect.service

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class DowloadBuild(context: Context, var response: Response<ResponseBody>) {
        /**
         * Each handler defaults to a no-op, so any event without a registered handler is dropped.
         */
        private var error: (Throwable) -> Unit = {}
        private var process: (Long, Long, Float) -> Unit = { _, _, _ -> }
        private var success: (Uri) -> Unit = {}
        /**
         * Read once per collection; a non-null Uri takes precedence over setFileName.
         */
        var setUri: () -> Uri? = {null}
        var setFileName: () -> String? = {null}
        var flow: Flow<DowloadStatus> = flow<DowloadStatus> {
            try {
                // Retrofit gives a null body for unsuccessful responses, so that case ends in the
                // error status through the catch below.
                val body = response.body()?:throw RuntimeException("Download error")
                val length = body.contentLength()
                val contentType = "${body.contentType()}"
                val inputStream = body.byteStream()
                var localFile: File? = null
                var uri: Uri? = null
                // Write to the given Uri if one is set, otherwise fall back to a local file
                var outputStream: OutputStream = setUri.invoke()?.also {
                    uri = it
                }?.let {
                    // If the resolver returns a null stream, the elvis falls through to the
                    // local-file branch.
                    context.contentResolver.openOutputStream(it)
                }?: let  {
                    var createFileName = setFileName.invoke()
                    if (createFileName == null) {
                        // The default name is the downloads directory path, then the current
                        // millis, then an extension looked up from the MIME type.
                        createFileName = "" + context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + System.currentTimeMillis() + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)
                    }
                    // An extension is added only when the name has no dot anywhere; for example,
                    // "report" with type application/pdf becomes "report.pdf".
                    if (-1 == createFileName.indexOf(".")) {
                        createFileName = String.format("%s.%s", createFileName, MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType))
                    }
                    File(createFileName).also {
                        localFile = it
                    }.let {
                        FileOutputStream(it)
                    }
                }

                val data = ByteArray(8192)
                val bufferedInputStream = BufferedInputStream(inputStream, 8192)
                var downloadSize = 0
                do {
                    val bufferReadSize = bufferedInputStream.read(data, 0, 8192)
                    if (-1 != bufferReadSize) {
                        outputStream.write(data, 0, bufferReadSize)
                        downloadSize += bufferReadSize
                        // One progress status is emitted per chunk of at most 8192 bytes; for
                        // example, 8192 of 20000 bytes gives a fraction of 0.4096.
                        emit(DowloadStatus.DowloadProcess(downloadSize.toLong(), length, (downloadSize.toFloat() / length)))
                    } else {
                        break
                    }
                } while (true)
                bufferedInputStream.close()
                outputStream.close()
                inputStream.close()
                // Reports the target Uri if one was set, otherwise a file Uri for the local file.
                emit(DowloadStatus.DowloadSuccess(uri?:Uri.fromFile(localFile)))
            } catch (e: Exception) {
                emit(DowloadStatus.DowloadError(e))
            }
        }

        suspend fun startDowload() {
            // Callbacks run on the main thread, and flowOn shifts only the upstream download work
            // onto IO.
            withContext(Dispatchers.Main) {
                flow.flowOn(Dispatchers.IO).collect{ dowloadStatus ->
                    when(dowloadStatus) {
                        is DowloadStatus.DowloadError -> {
                            error.invoke(dowloadStatus.t)
                        }
                        is DowloadStatus.DowloadProcess -> {
                            process.invoke(dowloadStatus.currentLength, dowloadStatus.length, dowloadStatus.process)
                        }
                        is DowloadStatus.DowloadSuccess -> {
                            success.invoke(dowloadStatus.uri)
                        }
                    }
                }
            }
        }

        /**
         * Each call replaces the previously registered handler.
         */
        fun error(error: (Throwable) -> Unit) {
            this.error = error
        }

        fun process(process: (Long, Long, Float) -> Unit) {
            this.process = process
        }

        fun success(success: (Uri) -> Unit) {
            this.success = success
        }

}
