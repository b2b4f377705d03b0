package com.amazon.mp3.catalog.fragment.adapter

/**
 * A page told when a filter request it asked for was sent and when its answer came back.
 */
interface FilteredPageCallback {
    fun onFilterRequestApplied()

    fun onFilterResponse(successfulRequest: Boolean)
}
