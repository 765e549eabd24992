/*
 * Listener for a count-file load: progress updates, then either the parsed CloudInfo or an error.
 */
package com.module.imageeffect.callback

import com.module.imageeffect.entity.bean.CloudInfo

/**
 * Result of loading a cloud template count file (cloudTempOfHoliday / cloudTempOfPoem).
 */
interface RequestCloudCallback {
    fun onLoadSucceed(temps: CloudInfo)

    fun onLoadFailure(error: String)

    fun onProgress(progress: Int)
}
