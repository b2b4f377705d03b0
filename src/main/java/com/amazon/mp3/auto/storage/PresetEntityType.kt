package com.amazon.mp3.auto.storage

/**
 * Kind of content a car mode preset holds.
 */
enum class PresetEntityType {
    Album,
    Artist,
    Playlist,
    UserPlaylist,
    PodcastShow,
    Station,
    Track
}
