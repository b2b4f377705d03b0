package com.amazon.music.find.model.search

/**
 * Whether the customer owns content, added it to the library, or neither.
 */
enum class SearchContentOwnershipStatus {
    OWNED,
    ADDED,
    NOT_IN_LIBRARY,
    UNKNOWN
}
