/*
 * Pairs a list of video face-fusion templates with its page entity.
 */
package com.module.imageeffect.entity

import java.util.ArrayList

data class VideoFaceFusionListResult(var data: ArrayList<VideoFaceFusionEntity>, var page: PicFacePageEntity) : BaseApiEntity()
