package com.amazon.music.connect.customerlookup

/**
 * Something that happened on the customer lookup screen, for the host activity to act on once.
 */
data class CustomerLookupEvent(
    val fragmentAction: FragmentAction,
    val profileUrl: String? = null
) {
    enum class FragmentAction {
        PROFILE_NAVIGATION,
        FRAGMENT_RESUMED,
        FRAGMENT_DESTROYED
    }

    /** Set by the observer once the event has been acted on. */
    var processed: Boolean = false
}
