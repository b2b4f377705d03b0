package com.amazon.mp3.prime.browse.pager;

import java.util.Locale;

/**
 * The kind of item a paginated list holds (for example similar recommendations for an item).
 */
public enum PaginatedDataType {
    ALBUM,
    PLAYLIST,
    STATION,
    TRACK;

    /** The type's name in lower case, as it appears in the keys of paginated lists. */
    public String getValue() {
        return name().toLowerCase(Locale.US);
    }
}
