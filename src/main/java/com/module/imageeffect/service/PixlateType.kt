/*
 * Two constants without payload; callers choose one per pixelation request.
 */
package com.module.imageeffect.service

/**
 * Pixelation: plain pixel blocks, or stylised by a colour image.
 */
enum class PixlateType {
    PIXLATE, STYLIZE
}
