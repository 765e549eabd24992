package com.module.imageeffect.util

import kotlin.random.Random

/**
 * Random whole numbers.
 */
object RandomUntil {
    // A number in [0, n).
    @JvmStatic
    fun getNum(n: Int): Int = Random.nextInt(n)

    // A number in [min, max], both ends included.
    @JvmStatic
    fun getNum(min: Int, max: Int): Int = Random.nextInt(min, max + 1)
}
