/*
 * Each constant's type string is simply its own name in lowercase.
 */
package com.module.imageeffect.service

/**
 * Kind of poem the ai-poetry task writes; type is the value sent to the server.
 */
enum class PoemType(val type: String) {
    POEM("poem"),
    ACROSTIC("acrostic")
}
