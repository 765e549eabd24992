package com.module.imageeffect.entity

/**
 * Answer of /api/v4/getutctime: the server time in seconds.
 */
data class ServerTimeEntity(var ret: Long = 0L)
