package com.amazon.mp3.fragment.viewmodel

/**
 * Told when the "downloaded only" filter of a library page is switched on or off.
 */
interface OnFilterChangedListener {
    fun downloadSelectionChanged(selected: Boolean)

    /**
     * Asked before a refinement pill is toggled to [isSelected]; true vetoes the change.
     */
    fun shouldOverrideSelectionChange(refinementGroup: String, isSelected: Boolean): Boolean = false

    /**
     * Asked before all refinements are reset; true vetoes the reset.
     */
    fun shouldOverrideResetFilters(): Boolean = false
}
