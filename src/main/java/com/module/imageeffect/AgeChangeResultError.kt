/*
 * RxJava error consumer that reports a throwable's message as a task failure; a null message
 * reports nothing.
 */
package com.module.imageeffect

import io.reactivex.functions.Consumer
import com.module.imageeffect.callback.RequestCallback

class AgeChangeResultError(private val callback: RequestCallback) : Consumer<Throwable?> {

    override fun accept(throwable: Throwable?) {
        throwable?.message?.let { callback.onTaskProcessFailure(it) }
    }
}
