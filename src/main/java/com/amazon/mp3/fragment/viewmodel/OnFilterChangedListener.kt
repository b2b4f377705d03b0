package com.amazon.mp3.fragment.viewmodel

/**
 * Told when the "downloaded only" filter of a library page is switched on or off.
 */
interface OnFilterChangedListener {
    /**
     * Pages that read the downloaded refinement through their refinement manager (the artist
     * detail page) leave this as is.
     */
    fun downloadSelectionChanged(selected: Boolean) {}

    /**
     * Lets the page handle a refinement's selection change itself; true when it did, so the
     * refinement manager leaves the selection alone.
     */
    fun shouldOverrideSelectionChange(refinementGroup: String, isSelected: Boolean): Boolean = false

    /**
     * Lets the page handle a reset of all refinements itself; true when it did.
     */
    fun shouldOverrideResetFilters(): Boolean = false
}
