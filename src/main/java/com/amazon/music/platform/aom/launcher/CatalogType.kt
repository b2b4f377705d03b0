package com.amazon.music.platform.aom.launcher

/**
 * Catalog that a launch target is found in, as named by Alexa.Launcher directives.
 */
enum class CatalogType {
    GOOGLE_PLAY_STORE
}
