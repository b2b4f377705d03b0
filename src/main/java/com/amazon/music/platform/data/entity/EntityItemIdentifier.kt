/*
 * Pairs an EntityId with an EntityItemType as a serializable value, equal by both fields, usable
 * as EligibilityInput.
 */
package com.amazon.music.platform.data.entity

import com.amazon.music.platform.data.eligibility.factory.EligibilityInput
import kotlinx.serialization.Serializable

@Serializable
data class EntityItemIdentifier(
    val id: EntityId,
    val type: EntityItemType
) : EligibilityInput
