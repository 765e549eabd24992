/*
 * Three effects, each carrying a fixed lowercase string; CARTOON sends anime, not cartoon.
 */
package com.module.imageeffect.service

/**
 * Effect the app asks for; description is the result_type sent to the server.
 */
enum class AlgoType(val description: String) {
    CARTOON("anime"),
    SKETCH("sketch"),
    ART_STYLE("art_style")
}
