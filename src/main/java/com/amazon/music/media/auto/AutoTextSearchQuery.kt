/*
 * Carries a search term plus optional album, artist, genre, playlist and title; only searchTerm is
 * public.
 */
package com.amazon.music.media.auto

data class AutoTextSearchQuery(
    val searchTerm: String?,
    private val album: String?,
    private val artist: String?,
    private val genre: String?,
    private val playlist: String?,
    private val title: String?,
)
