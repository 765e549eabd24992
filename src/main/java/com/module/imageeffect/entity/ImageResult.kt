/*
 * Extends BaseApiEntity and adds a single TaskResult in its data field.
 */
package com.module.imageeffect.entity

data class ImageResult(var data: TaskResult) :
    BaseApiEntity()
