/*
 * Serializable record of a title, a numeric id and a type value.
 */
package com.module.imageeffect.entity

import java.io.Serializable

data class FrontPageEntity(var title: String, var id: Int, var type: Int) : Serializable
