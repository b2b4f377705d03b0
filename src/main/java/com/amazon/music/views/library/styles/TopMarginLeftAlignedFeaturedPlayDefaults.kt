/*
 * Builds and returns a new, empty map of integer defaults on each call.
 */
package com.amazon.music.views.library.styles

internal object TopMarginLeftAlignedFeaturedPlayDefaults : () -> HashMap<String, Int> {

    override operator fun invoke(): HashMap<String, Int> {
        val defaults = HashMap<String, Int>()
        return defaults
    }
}
