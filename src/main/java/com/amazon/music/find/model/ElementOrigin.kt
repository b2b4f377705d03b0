package com.amazon.music.find.model

/**
 * Whether a suggestion came from the device or from the service.
 */
enum class ElementOrigin {
    Local,
    Remote
}
