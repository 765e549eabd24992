/*
 * Carries one required image_url string as a BaseApiEntity subclass.
 */
package com.module.imageeffect.entity

data class ResultDataWithPictureEffects(var image_url: String) : BaseApiEntity()
