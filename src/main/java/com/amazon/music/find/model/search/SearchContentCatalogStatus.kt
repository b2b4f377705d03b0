package com.amazon.music.find.model.search

/**
 * The catalog content belongs to, if any.
 */
enum class SearchContentCatalogStatus {
    PRIME,
    HAWKFIRE,
    PREVIOUSLY_CATALOG,
    NON_CATALOG,
    UNKNOWN
}
