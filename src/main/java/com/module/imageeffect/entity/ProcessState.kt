/*
 * DewaterRequestProcess reports ERROR as a failure and UPLOAD_COMPLETE together with the file's
 * URL.
 */
package com.module.imageeffect.entity

/**
 * State of an upload reported in UploadFileProgressInfo.
 */
enum class ProcessState {
    IDLE, UPLOADING, UPLOAD_COMPLETE, ERROR
}
