/*
 * Plain constants with no payload; MALE and FEMALE name a fixed target.
 */
package com.module.imageeffect.service

/**
 * Target gender; AUTO lets the server swap the detected one.
 */
enum class GenderType {
    MALE, FEMALE, AUTO
}
