/*
 * Both start methods share one callback object, so a second call made before the first answers
 * feeds the same three LiveData fields. The start methods set loading with setValue, which
 * LiveData allows only on the main thread. The callback uses postValue, which works from any
 * thread.
 */
package viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.module.imageeffect.ImageEffectModule
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.service.AlgoType
import java.io.File

/**
 * Runs the main screen's effects through ImageEffectModule: loading is on while one runs, then
 * either the result's URL (pageUrl) or the failure's message (toastMessage) arrives.
 */
class MainViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val toastMessage = MutableLiveData<String>()
    val pageUrl = MutableLiveData<String>()

    /**
     * Progress is ignored; each answer first clears loading, then posts its payload.
     */
    private val callback = object : RequestCallback {
        override fun onProgress(progress: Int) {
        }

        override fun onTaskProcessSucceed(result: Any) {
            loading.postValue(false)
            // The result becomes a string through toString, whatever type the module hands back.
            pageUrl.postValue(result.toString())
        }

        override fun onTaskProcessFailure(throwable: String) {
            loading.postValue(false)
            toastMessage.postValue(throwable)
        }
    }

    /** The cartoon style works on the photo itself. */
    fun processBitmap(bitmap: Bitmap) {
        loading.value = true
        ImageEffectModule.cartoonFaceImageModelScape(bitmap, callback, AlgoType.CARTOON, "")
    }

    /** Sketch and art style send the photo's JPEG file. */
    fun processImage(algoType: AlgoType, file: File) {
        loading.value = true
        ImageEffectModule.humanAnime(file, algoType, callback)
    }
}
