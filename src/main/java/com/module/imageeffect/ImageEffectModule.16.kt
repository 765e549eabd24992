package com.module.imageeffect

import android.annotation.SuppressLint
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.callback.SpleeterRequestCallback
import com.module.imageeffect.entity.ImageResult
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.ResultDataEntity
import com.module.imageeffect.entity.ResultDataOss
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewatermarkRepository
import com.module.imageeffect.repository.GetNewUrlRepository
import com.module.imageeffect.repository.GetResultAtOssRepository
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
class ImageEffectModule {
    companion object {
        /**
         * Must be assigned before any request or polling step runs; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var dewatermarkRepository: DewatermarkRepository;
        private lateinit var getResultAtOssRepository: GetResultAtOssRepository;


        // Polls the task result every 2500 ms until it has succeeded or failed
        private fun spleeterLambda37(
            imageResult: Ref.ObjectRef<TaskIdResult>,
            result: TaskIdResult,
        ): ObservableSource<ResultDataOss> {
            // The interval lambda reads the task id from this holder, so it must be set before
            // polling starts.
            imageResult.element = result;
            return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                .flatMap {
                    getResultAtOssRepository.getResult(imageResult.element.task_id)
                }
                .takeUntil {
                    // Only code 10000 (done) and 100602 (still running) are expected; any other
                    // code throws, which errors the stream and ends the interval, so the failure
                    // callback receives this message.
                    if (it.code != 10000 && it.code != 100602) {
                        throw Exception("合成失败");
                    }
                    // Returning true on 10000 still emits that final result downstream before the
                    // stream completes.
                    it.code == 10000;
                }
        }

        private fun spleeterLambda38(
            callback: SpleeterRequestCallback,
            progress: Ref.IntRef,
            oss: ResultDataOss?,
        ) {
            // A null result takes the progress branch, the same as a missing url.
            if (oss?.video_url != null) {
                callback.onProgress(100);
                // A non-null but empty url still reports 100 but never reports success.
                if (oss?.video_url!!.length > 0) {
                    callback.onTaskProcessSucceed(oss.video_url, oss.cover_url);
                }
            } else {
                // Progress creeps up by 5 per poll without a url and stops at 90. For example,
                // from 30 it takes 12 polls (about 30 s) to reach 90, and it stays there until the
                // url arrives.
                if (progress.element < 90) {
                    progress.element += 5;
                    callback.onProgress(progress.element);
                }
            }
        }

        private fun spleeterLambda40(callback: SpleeterRequestCallback, e: Throwable?) {
            // A throwable without a message reports nothing, so the caller never hears of that
            // failure.
            e?.message?.let {
                callback.onTaskProcessFailure(it);
            }
        }

        private fun telecaterWav2lipLambda28(
            taskIdResult: Ref.ObjectRef<TaskIdResult>,
            result: TaskIdResult,
        ): ObservableSource<ResultDataOss> {
            taskIdResult.element = result;
            return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                .flatMap {
                    getResultAtOssRepository.getResult(taskIdResult.element.task_id)
                }
                .takeUntil {
                    if (it.code != 100602 && it.code != 10000) {
                        throw Exception("合成失败");
                    }
                    it.code == 10000
                }
        }

        private fun telecaterWav2lipLambda29(
            callback: RequestCallback,
            progress: Ref.IntRef,
            oss: ResultDataOss?,
        ) {
            if (oss?.video_url != null) {
                callback.onProgress(100);
                if (oss.video_url.length > 0) {
                    callback.onTaskProcessSucceed(oss.video_url);
                }
            } else {
                if (progress.element < 90) {
                    progress.element += 5;
                    callback.onProgress(progress.element);
                }
            }
        }

        private fun telecaterWav2lipLambda31(callback: RequestCallback, e: Throwable?) {
            e?.message?.let {
                callback.onTaskProcessFailure(it);
            }
        }

        private fun text2VideoLambda78(
            imageUriList: ArrayList<String>,
            progress: Ref.IntRef,
            callback: RequestCallback,
            info: UploadFileProgressInfo,
        ) {
            // The url is appended and progress set to 30 before the checks, so the list and the
            // progress value change even when this step then throws.
            imageUriList.add(info.url);
            progress.element = 30;
            callback.onProgress(30);
            // The state check comes first, so an ERROR state gives the message without the server
            // text even when the code is also wrong.
            if (info.state == ProcessState.ERROR) {
                throw Exception("上传失败");
            }
            // Any code other than 10000 fails the upload and includes the server message.
            if (info.code != 10000) {
                throw Exception("上传失败：${info.message}");
            }
        }

        private fun text2VideoLambda79(
            imageUriList: ArrayList<String>,
            voiceId: String,
            speed: Int,
            volume: Int,
            pitch: Int, info: UploadFileProgressInfo,
        ): ObservableSource<ImageResult> {
            // The numeric settings are sent as strings.
            return dewatermarkRepository.text2Video(imageUriList,
                voiceId,
                speed.toString(),
                volume.toString(),
                pitch.toString())

        }

        private fun text2VideoLambda82(
            imageResult: Ref.ObjectRef<ImageResult>,
            result: ImageResult,
        ): ObservableSource<ResultDataEntity> {
            imageResult.element = result;
            return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                .flatMap {
                    GetNewUrlRepository.getResult(imageResult.element.data.taskId)
                }
                .takeUntil {
                    // Status -1 fails, status 2 ends polling, and any other status keeps polling.
                    if (it.data.status == -1) {
                        throw Exception("合成失败");
                    }
                    it.data.status == 2;
                }
        }

        private fun text2VoiceLambda51(
            imageUriList: Ref.ObjectRef<String>,
            progress: Ref.IntRef,
            callback: RequestCallback,
            info: UploadFileProgressInfo,
        ) {
            // The holder is filled before the checks, so a failed upload still leaves its url
            // here.
            imageUriList.element = info.url;
            progress.element = 30;
            callback.onProgress(30);
            if (info.state == ProcessState.ERROR) {
                throw Exception("上传失败");
            }
            if (info.code != 10000) {
                throw Exception("上传失败：${info.message}");
            }
        }

        private fun text2VoiceLambda52(
            imageUriList: Ref.ObjectRef<String>,
            changeLanguage: String,
            speed: Int,
            info: UploadFileProgressInfo,
        ): ObservableSource<TaskIdResult> {
            return dewatermarkRepository.text2Voice(imageUriList.element,
                changeLanguage,
                speed.toString());
        }

        private fun text2VoiceLambda55(
            imageResult: Ref.ObjectRef<TaskIdResult>,
            result: TaskIdResult,
        ): ObservableSource<ResultDataOss> {
            imageResult.element = result;
            return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                .flatMap {
                    getResultAtOssRepository.getResult(imageResult.element.task_id)
                }
                .takeUntil {
                    if (it.code != 10000 && it.code != 100602) {
                        throw Exception("合成失败");
                    }
                    it.code == 10000;
                }
        }

        private fun text2VoiceLambda56(
            callback: RequestCallback,
            progress: Ref.IntRef,
            oss: ResultDataOss?,
        ) {
            if (oss?.video_url != null) {
                callback.onProgress(100);
                if (oss?.video_url!!.length > 0) {
                    callback.onTaskProcessSucceed(oss.video_url);
                }
            } else {
                if (progress.element < 90) {
                    progress.element += 5;
                    callback.onProgress(progress.element);
                }
            }
        }

        private fun text2VoiceLambda58(callback: RequestCallback, e: Throwable?) {
            e?.message?.let {
                callback.onTaskProcessFailure(it);
            }
        }

        private fun text2VoiceLambda60(
            imageUriList: Ref.ObjectRef<String>,
            progress: Ref.IntRef,
            callback: RequestCallback, info: UploadFileProgressInfo,
        ) {
            imageUriList.element = info.url;
            progress.element = 30;
            callback.onProgress(30);
            if (info.state == ProcessState.ERROR) {
                throw Exception("上传失败");
            }
            if (info.code != 10000) {
                throw Exception("上传失败：${info.message}");
            }
        }

        private fun text2VoiceLambda61(
            text: String,
            speed: Float,
            imageUriList: Ref.ObjectRef<String>,
            changeLanguage: String,
            type: String,
            info: UploadFileProgressInfo,
        ): ObservableSource<TaskIdResult> {
            // Pitch and volume are fixed at 1.0 for this request; only speed comes from the
            // caller.
            val pitch = 1.0f;
            val volume = 1.0f;
            return dewatermarkRepository.text2Voice(text,
                pitch,
                volume,
                speed,
                imageUriList.element,
                changeLanguage,
                type);
        }

        private fun text2VoiceLambda64(
            imageResult: Ref.ObjectRef<TaskIdResult>,
            result: TaskIdResult,
        ): ObservableSource<ResultDataOss> {
            imageResult.element = result;
            return Observable.interval(0L, 2500L, TimeUnit.MILLISECONDS)
                .flatMap {
                    getResultAtOssRepository.getResult(imageResult.element.task_id)
                }
                .takeUntil {
                    if (it.code != 10000 && it.code != 100602) {
                        throw Exception("合成失败");
                    }
                    it.code == 10000;
                }
        }
    }
}
