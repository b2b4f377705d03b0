package com.amazon.music.views.library.providers

/**
 * Whether an item can be played: available, unavailable to the customer's tier, or disabled.
 */
enum class AvailabilityState {
    AVAILABLE,
    UNAVAILABLE,
    DISABLED
}
