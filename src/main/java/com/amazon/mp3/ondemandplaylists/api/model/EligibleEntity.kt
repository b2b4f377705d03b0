/*
 * Groups an entity's ids, type and sources; all fields are private, so only generated equals,
 * hashCode and toString expose them.
 */
package com.amazon.mp3.ondemandplaylists.api.model

data class EligibleEntity(
    private val entityId: String?,
    private val entityIdType: String?,
    private val recSource: RecSource?,
    private val entityType: String?,
    private val eligibilitySource: String?,
    private val title: String? = null,
    private val candSource: String? = null
)
