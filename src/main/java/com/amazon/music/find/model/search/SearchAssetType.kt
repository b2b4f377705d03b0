/*
 * Media kind of a search asset: either audio or video.
 */
package com.amazon.music.find.model.search

enum class SearchAssetType {
    AUDIO,
    VIDEO
}
