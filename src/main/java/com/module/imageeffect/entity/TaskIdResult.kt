/*
 * Holds a task_id string, defaulting to empty, as a BaseApiEntity subclass.
 */
package com.module.imageeffect.entity

data class TaskIdResult(
    var task_id: String = ""
) : BaseApiEntity()
