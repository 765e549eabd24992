/*
 * Lets the user pick one of several picture styles, asks for storage and camera permissions, takes
 * a photo into an app-specific file, and passes the result to a shared view model. Each style
 * button requests permissions with a callback that sets algoType and calls launchCamera.
 * launchCamera creates the target file and starts the camera with cameraRequestCode.
 * onActivityResult then reads that file back and routes it by style. The view model's loading,
 * toast and page-URL LiveData drive a popup, toasts and navigation.
 */
package com.selledex.specialmagic.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.media.DeviceIdProvider
import app.media.ImageSaver

import com.blankj.utilcode.util.ToastUtils
import com.selledex.specialmagic.databinding.ActivityMainBinding
import com.selledex.specialmagic.ui.base.BaseActivity
import com.selledex.specialmagic.ui.base.VMStore
import com.selledex.specialmagic.ui.dialog.PermissionDialog
import com.lxj.xpopup.core.BasePopupView
import com.module.imageeffect.ImageEffectModule
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.service.AlgoType

import files.removeFile
import utils.ActivityUtils
import navigation.PageNavigator
import viewmodel.MainViewModel
import vmscope.vmStores

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

class MainActivity : BaseActivity<ActivityMainBinding>() {

    // The view model is shared through a VMStore kept under the view model's class name
    private val viewModel: MainViewModel by run {
        // The first MainActivity creates the store and records it in vmStores under the class
        // name; later instances find it there and so get the same MainViewModel.
        val store: VMStore
        if (vmStores.keys.contains(MainViewModel::class.java.name)) {
            store = vmStores[MainViewModel::class.java.name]!!
        } else {
            store = VMStore()
            vmStores[MainViewModel::class.java.name] = store
        }
        store.register(this)
        // ViewModelLazy builds nothing until viewModel is first read, which happens in
        // initListener. NewInstanceFactory creates MainViewModel through its no-argument
        // constructor.
        ViewModelLazy(
            MainViewModel::class,
            { store.viewModelStore },
            { ViewModelProvider.NewInstanceFactory() }
        )
    }
    /**
     * onActivityResult only handles results whose request code equals this value, 1.
     */
    val cameraRequestCode = 1
    /**
     * Set just before every camera launch. It is saved only when initialized, because reading an
     * unset lateinit property throws.
     */
    private lateinit var algoType: AlgoType
    /**
     * Keeps the popup from the last show so that a false loading value can dismiss it; null until
     * loading is first shown.
     */
    private var loadingPopup: BasePopupView? = null
    /**
     * Target file for the camera's output; replaced on every launch and deleted after the photo is
     * decoded.
     */
    private var imageFile: File? = null

    override fun initView() {
        ImageEffectModule.initialize(
            this,
            DeviceIdProvider.INSTANCE.getDeviceId(true),
            "YOUR_APP_KEY",
            Const.url,
            "YOUR_APP_ID"
        )
    }

    override fun initListener() {

        binding.layoutTitle.setOnRight2LayoutClickListener {
            openTitleRightPage(it)
        }

        binding.ivFunc1.setOnClickListener {
            requestCartoonPermissions(it)
        }
        binding.ivFunc2.setOnClickListener {
            requestCartoonPermissionsFromButton(it)
        }
        binding.ivFunc3.setOnClickListener {
            requestSketchPermissions(it)
        }
        binding.ivFunc4.setOnClickListener {
            requestArtStylePermissions(it)
        }

        // The observers follow this activity's lifecycle, so updates stop once it is destroyed.
        // Reading viewModel here is what creates or fetches the shared model.
        viewModel.loading.observe(this) { onLoadingChanged(it) }
        viewModel.toastMessage.observe(this) { showToast(it) }
        viewModel.pageUrl.observe(this) { openPageByUrl(it) }
    }

    override fun initData() {
    }

    private fun openTitleRightPage(view: View) {
        PageNavigator.openTitleRightPage(this)
    }

    private fun onLoadingChanged(visible: Boolean) {
        if (visible) {
            loadingPopup = ActivityUtils.showLoading(this, false, null)
        } else {
            loadingPopup?.dismiss()
        }
    }

    private fun showToast(message: String) {
        ToastUtils.showShort(message)
    }

    private fun openPageByUrl(url: String) {
        PageNavigator.openPageByUrl(this, url)
    }

    /**
     * 点击卡通风格
     */
    private fun requestCartoonPermissions(view: View) {
        // The storage and camera permissions are requested first; the lambda holds the step that
        // picks the style and opens the camera.
        val permissions = PermissionDialog.getStorageAndCameraPermissions()
        ActivityUtils.requestPermissions(this, permissions) {
            selectCartoonStyle()
        }
    }

    private fun requestCartoonPermissionsFromButton(view: View) {
        val permissions = PermissionDialog.getStorageAndCameraPermissions()
        ActivityUtils.requestPermissions(this, permissions) {
            applyCartoonStyle()
        }
    }

    /**
     * 点击素描风格
     */
    private fun requestSketchPermissions(view: View) {
        val permissions = PermissionDialog.getStorageAndCameraPermissions()
        ActivityUtils.requestPermissions(this, permissions) {
            selectSketchStyle()
        }
    }

    /**
     * 点击艺术风格
     */
    private fun requestArtStylePermissions(view: View) {
        val permissions = PermissionDialog.getStorageAndCameraPermissions()
        ActivityUtils.requestPermissions(this, permissions) {
            selectArtStyle()
        }
    }

    /**
     * algoType must be set before launchCamera, because onActivityResult reads it to choose how
     * the photo is processed.
     */
    private fun selectCartoonStyle() {
        algoType = AlgoType.CARTOON
        launchCamera()
    }

    private fun selectSketchStyle() {
        algoType = AlgoType.SKETCH
        launchCamera()
    }

    private fun selectArtStyle() {
        algoType = AlgoType.ART_STYLE
        launchCamera()
    }

    /**
     * Does the same as selectCartoonStyle, so both cartoon buttons end on the bitmap path.
     */
    private fun applyCartoonStyle() {
        algoType = AlgoType.CARTOON
        launchCamera()
    }


    // The camera may outlive this screen: the photo's file and the chosen style come back with it
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read in onRestoreInstanceState.
        imageFile?.let { outState.putString("imageFile", it.path) }
        if (::algoType.isInitialized) outState.putSerializable("algoType", algoType)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState.getString("imageFile")?.let { imageFile = File(it) }
        (savedInstanceState.getSerializable("algoType") as AlgoType?)?.let { algoType = it }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code, or a cancelled capture, are ignored.
        if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            lifecycleScope.launch {
                var image: Bitmap? = null
                // Decoding and deleting run on the IO dispatcher, away from the main thread.
                // withContext suspends until both are done, so image is assigned before the style
                // check below.
                withContext(Dispatchers.IO) {
                    image = ImageSaver.INSTANCE.loadScaledBitmap(imageFile!!.path, 1000)
                    removeFile(imageFile)
                }

                // Cartoon sends the in-memory bitmap to processBitmap. Any other style first
                // writes a JPEG into the pictures directory and passes that file. If writeJpeg
                // returns null, nothing is processed.
                if (algoType == AlgoType.CARTOON) {
                    viewModel.processBitmap(image!!)
                } else {
                    val outDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path
                    ImageSaver.INSTANCE.writeJpeg(image!!, outDir)?.let {
                        viewModel.processImage(algoType, File(it))
                    }
                }
            }
        }
    }

    @SuppressLint("SuspiciousIndentation")
    private fun launchCamera() {
        // The file name is the current time in milliseconds plus .jpg, so each launch gets a new
        // name.
        val imagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path
        val imageFileName = "${System.currentTimeMillis()}.jpg"
        imageFile = File(imagePath, imageFileName)
        val imageUri: Uri = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                this,
                "com.selledex.specialmagic.fileprovider",
                imageFile!!
            )
        } else {
            Uri.fromFile(imageFile)
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // The flag lets the camera app write through the content URI. EXTRA_OUTPUT makes it
            // save the full-size photo into imageFile instead of returning a thumbnail in the
            // result intent.
            flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        }
        startActivityForResult(intent, cameraRequestCode)
    }
}
