package com.amazon.mp3.catalog.fragment.viewmodel

/**
 * Why a page's items are being fetched; the data access objects use it to decide whether the
 * result replaces what is shown or adds to it, and whether placeholders are shown meanwhile.
 */
enum class FetchType {
    /** First load of the page. */
    INIT,
    /** The next page of results, appended. */
    MORE,
    /** A refresh after the underlying data changed. */
    UPDATE,
    /** A reload after a library sync finished. */
    SYNC,
    /** A reload with a new sort order. */
    SORT,
    /** A reload with a new filter. */
    FILTER,
    /** Fetch again and replace everything shown. */
    FETCH_AND_REPLACE
}
