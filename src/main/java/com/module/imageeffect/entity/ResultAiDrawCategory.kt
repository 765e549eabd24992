/*
 * API result wrapping an AiDrawCategory list, empty by default, on top of BaseApiEntity.
 */
package com.module.imageeffect.entity

data class ResultAiDrawCategory(
    var data: ArrayList<AiDrawCategory> = arrayListOf()
) : BaseApiEntity()
