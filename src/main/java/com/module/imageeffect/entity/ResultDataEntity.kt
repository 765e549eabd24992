/*
 * Wraps one mutable ResultData payload in a BaseApiEntity subclass.
 */
package com.module.imageeffect.entity

data class ResultDataEntity(var data: ResultData) : BaseApiEntity()
