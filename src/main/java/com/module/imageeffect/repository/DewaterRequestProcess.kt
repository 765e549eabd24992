package com.module.imageeffect.repository

/**
 * Watermark-removal uploads (UpLoadMaskImg, UpLoadOriginImg) and their cancellation.
 */
class DewaterRequestProcess(private val mDeviceId: String, private val mTimeDiff: Long, private val mProductinfo: String)
