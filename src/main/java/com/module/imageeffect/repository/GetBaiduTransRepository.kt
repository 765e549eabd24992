/*
 * Builds the six-field translate query and returns the service's Observable without subscribing to
 * it, so the caller picks the threads.
 */
package com.module.imageeffect.repository

import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.entity.bean.BaiduTextInfo
import com.module.imageeffect.service.BaiduTransApiService
import io.reactivex.Observable

/**
 * Baidu translation through BaiduTransApiService. Its path is relative, so the base is the
 * Const.url setting (which ends in "/"), read when the object is first used.
 */
object GetBaiduTransRepository : BaseRepository(Const.url) {

    fun getBaiduTranText(appid: String, q: String, from: String, to: String, salt: String, sign: String): Observable<BaiduTextInfo> {
        val map = hashMapOf<String, Any>("appid" to appid, "q" to q, "from" to from, "to" to to, "salt" to salt, "sign" to sign)
        // A new service proxy is created on every call; nothing is cached here.
        return getRetrofit().create(BaiduTransApiService::class.java).getBaiduTranText(map)
    }
}
