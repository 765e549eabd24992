/*
 * Bridges Kotlin callers to the Java DowloadBuildKt functions: dowload passes its own continuation
 * straight through, so the Java side either returns the DowloadBuild at once or suspends and
 * resumes it later.
 */
package com.module.imageeffect.service

import android.content.Context
import okhttp3.ResponseBody
import retrofit2.Response
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Kotlin forms of DowloadBuildKt's dowload and getSuffix (Java, dowload written with the suspend
 * convention), so Kotlin callers can import them and pass a DowloadBuild block.
 */
suspend fun dowload(context: Context, response: Response<ResponseBody>, block: DowloadBuild.() -> Unit): DowloadBuild =
    suspendCoroutineUninterceptedOrReturn { DowloadBuildKt.dowload(context, response, block, it) } as DowloadBuild

fun getSuffix(url: String): String = DowloadBuildKt.getSuffix(url)
