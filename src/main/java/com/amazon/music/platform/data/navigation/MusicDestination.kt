/*
 * Defines a closed set of three destination subclasses, each with a protected no-argument
 * constructor.
 */
package com.amazon.music.platform.data.navigation

sealed class MusicDestination {
    class NowPlayingDestination protected constructor(): MusicDestination()
    class LibraryDestination protected constructor(): MusicDestination()
    class UrlDestination protected constructor(): MusicDestination()
}
