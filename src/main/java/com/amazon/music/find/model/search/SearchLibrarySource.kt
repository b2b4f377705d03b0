package com.amazon.music.find.model.search

/**
 * Where library content searched lives: on the device or in the cloud library.
 */
enum class SearchLibrarySource {
    DEVICE,
    CLOUD
}
