package com.amazon.music.platform.data.eligibility

/**
 * One kind of eligibility data for an entity or for the app. Eligibility maps are keyed by
 * [TYPE], so each kind has its own type string.
 */
interface Eligibility {
    val TYPE: String
}
