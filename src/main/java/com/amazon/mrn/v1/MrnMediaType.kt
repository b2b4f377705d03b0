/*
 * Lists the media types with the text segment each uses in an MRN; isContainer marks album,
 * playlist, station, queueid and show, and toString returns the segment text.
 */
package com.amazon.mrn.v1

enum class MrnMediaType(val value: String, val isContainer: Boolean = false) {
    ARTIST("artist"),
    MUSIC_TRACK("track"),
    MUSIC_ALBUM("album", true),
    PLAYLIST("playlist", true),
    STATION("station", true),
    QUEUE_ID("queueid", true),
    GENRE("genre"),
    ERA("era"),
    MOOD("mood"),
    ACTIVITY("activity"),
    INTERNAL_TAG("internal"),
    THEME("theme"),
    EPISODE("episode"),
    SHOW("show", true),
    VIDEOSTORY("videostory"),
    VIDEO("video");

    override fun toString(): String {
        return value
    }
}
