/*
 * Carries no values; callers choose among the three constants by name alone.
 */
package com.module.imageeffect.service

/**
 * Cartoon effect: head only, segmented figure, or the whole picture.
 */
enum class CartoonType {
    animeHead, animeSegment, anime
}
