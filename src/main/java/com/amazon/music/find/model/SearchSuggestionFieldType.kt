/*
 * Lists the kinds of field a search suggestion can be: plain text or a media type.
 */
package com.amazon.music.find.model

enum class SearchSuggestionFieldType {
    TEXT,
    TRACK,
    ARTIST,
    PODCAST_SHOW,
    PODCAST_EPISODE,
    ALBUM,
    PLAYLIST;
}
