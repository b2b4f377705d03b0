package com.amazon.mp3.catalog.fragment.viewmodel

/**
 * A page that shows a loading view while a refinement (filter or sort) of its list is applied.
 */
interface RefinementLoadingListener {
    fun displayRefinementLoading(display: Boolean = true)
}
