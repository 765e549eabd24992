/*
 * Two constants without payload; the caller picks one per hair request.
 */
package com.module.imageeffect.service

/**
 * Hair change: the template's style, or only its colour.
 */
enum class HairType {
    HAIRSTYLE, HAIRCOLORSTYLE
}
