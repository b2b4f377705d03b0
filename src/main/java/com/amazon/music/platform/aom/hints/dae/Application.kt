package com.amazon.music.platform.aom.hints.dae

/**
 * Application of a DAE.
 */
enum class Application {
    AMAZON_MUSIC
}
