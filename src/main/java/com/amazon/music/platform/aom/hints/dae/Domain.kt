package com.amazon.music.platform.aom.hints.dae

/**
 * Domain of a DAE.
 */
enum class Domain {
    MUSIC
}
