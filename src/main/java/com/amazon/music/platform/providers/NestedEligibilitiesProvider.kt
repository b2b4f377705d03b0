package com.amazon.music.platform.providers

/**
 * An item whose eligibilities can be taken from the container it was reached through (e.g. a track
 * of an album), when the caller asks for the parent's eligibility.
 */
interface NestedEligibilitiesProvider : EntityEligibilitiesProvider {
    val parentEligibilities: EntityEligibilitiesProvider?
}
