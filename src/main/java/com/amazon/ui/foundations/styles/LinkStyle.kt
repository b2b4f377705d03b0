package com.amazon.ui.foundations.styles

/**
 * A plain class, so two instances are only equal when identical.
 */
class LinkStyle(val statefulStyle: StatefulStyle, val showUnderlineWhenClick: Boolean? = false) {
    /** True for the style sheet's accent link. */
    var isAccent: Boolean = false
        private set

    companion object {
        /** The style sheet's form: the standard states and whether it is the accent link. */
        operator fun invoke(standard: StatefulStyle, isAccent: Boolean = false) =
            LinkStyle(standard).also { it.isAccent = isAccent }
    }
}
