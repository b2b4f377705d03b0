package com.amazon.music.platform.providers

import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.entity.EntityItem

/**
 * An item together with its eligibilities, keyed by each eligibility's TYPE.
 */
interface EntityEligibilitiesProvider {
    val entityItem: EntityItem
    val eligibilities: Map<String, Eligibility>
}
