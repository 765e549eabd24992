/*
 * API result pairing an AiDrawTemplate list with an AiDrawPage, both defaulting to empty values.
 */
package com.module.imageeffect.entity

data class ResultAiDrawTemplate(
    var data: ArrayList<AiDrawTemplate> = arrayListOf(),
    var page: AiDrawPage = AiDrawPage(),
) : BaseApiEntity()
