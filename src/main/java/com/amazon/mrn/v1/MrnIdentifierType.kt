/*
 * Names the kinds of primary identifier an MRN can carry; toString returns the segment text used
 * in the MRN.
 */
package com.amazon.mrn.v1

enum class MrnIdentifierType(val value: String) {
    ASIN_LIST("asins"),
    PLAYLIST_ID("playlistid"),
    ASIN("asin"),
    TITLESET_ASIN("titlesetasin"),
    OBJECT_ID("objectid"),
    STATION_KEY("key"),
    STATION_SEED_ID("seedid"),
    UUID("uuid"),
    TAG("tag");

    override fun toString(): String {
        return value
    }
}
