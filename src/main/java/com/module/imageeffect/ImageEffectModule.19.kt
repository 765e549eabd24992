package com.module.imageeffect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.module.imageeffect.callback.DewaterMarkRequestCallback
import com.module.imageeffect.callback.RequestCallback
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.PicUploadEntity
import com.module.imageeffect.entity.ProcessState
import com.module.imageeffect.entity.TaskIdResult
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.module.imageeffect.repository.DewaterRequestProcess
import com.module.imageeffect.repository.GetResultAtOssRepository
import com.module.imageeffect.repository.ImageEffectRepository
import com.module.imageeffect.repository.UploadFileRepository
import com.module.imageeffect.service.PorTraitstType
import com.module.imageeffect.util.BitmapUtil
import com.module.imageeffect.util.EffectSpUtils

import gmEZaomitGsjxqQszE.IoGunuomXzNbxoAvhVW_2

import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import java.util.concurrent.TimeUnit

import nnoTyzNOnJlaCExjn.PYVUHFNGapZdkxKtIh_2

@SuppressLint("StaticFieldLeak")
object ImageEffectModule {

    private var mDiff: Long = 0

    private var mStrProductInfo: String? = null
    private var mStrDeviceId: String? = null

    private val TEXT_TO_BITMAP_LIST: String //已上传图片缓存列表的存储键


    private val mMapTaskState = HashMap<String, Boolean>()

    private var context: Context? = null


    private lateinit var imageEffectRepository: ImageEffectRepository

    private lateinit var uploadFileRepository: UploadFileRepository

    private lateinit var getResultAtOssRepository: GetResultAtOssRepository

    private lateinit var deWaterRequestProcess:DewaterRequestProcess



    }

}
