package com.amazon.mp3.prime.browse.pager;

/**
 * The kind of item a paginated list holds (for example similar recommendations for an item).
 */
public enum PaginatedDataType {
    ALBUM,
    PLAYLIST,
    STATION,
    TRACK
}
