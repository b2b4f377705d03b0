package com.amazon.music.find.model.filter

/**
 * This is an abstract class to store information about filter that's present in UI.
 */
abstract class AbstractFilterElement(
    open val id: String,
    open val title: String,
    open val isEnabled: Boolean
) {
    // copying to keep original intact.
    abstract fun deepCopy(): AbstractFilterElement
}
