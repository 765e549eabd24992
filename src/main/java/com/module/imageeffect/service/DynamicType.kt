/*
 * Four plain constants with no payload; callers pick an effect by constant.
 */
package com.module.imageeffect.service

/**
 * Kinds of dynamic-photo effect.
 */
enum class DynamicType {
    DynamicPhoto, Ants, OnlyYou, AiEyes
}
