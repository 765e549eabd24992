/*
 * Holds one constant only, with no value attached to it.
 */
package com.module.imageeffect.service

/**
 * Guide image kind of the cartoon scene effect.
 */
enum class ImageGuideType {
    ANIME_SCAPE
}
