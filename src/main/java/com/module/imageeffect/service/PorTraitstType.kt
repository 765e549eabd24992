/*
 * Three styles; each type string is the constant's own name, in lowercase.
 */
package com.module.imageeffect.service

/**
 * Portrait style of the dual-style task; type is the style sent to the server.
 */
enum class PorTraitstType(val type: String) {
    ANIME("anime"),
    CARTOON("cartoon"),
    COMIC("comic")
}
