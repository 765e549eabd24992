/*
 * Carries one required string named image as a BaseApiEntity subclass.
 */
package com.module.imageeffect.entity

data class ResultDataWithPictureEffects2(var image:String) : BaseApiEntity()
