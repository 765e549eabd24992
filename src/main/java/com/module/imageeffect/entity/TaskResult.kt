/*
 * Holds a camel-case taskId, defaulting to empty, with no BaseApiEntity parent.
 */
package com.module.imageeffect.entity

data class TaskResult(
    var taskId: String = ""
)
