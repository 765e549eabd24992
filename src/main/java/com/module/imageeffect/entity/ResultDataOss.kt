/*
 * Holds a task id with video and cover URL strings, each required.
 */
package com.module.imageeffect.entity

data class ResultDataOss(var task_id:String,var video_url:String, var cover_url:String) : BaseApiEntity()
