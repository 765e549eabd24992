/*
 * Pairs a list of face fusion entries with their page details.
 */
package com.module.imageeffect.entity

data class PicFaceFusionListResult(var data: ArrayList<PicFaceFusionEntity>,
                                   var page: PicFacePageEntity) : BaseApiEntity()
