package com.amazon.music.featuregating.configuration.dataclasses

import kotlinx.serialization.Serializable

/**
 * Both fields are required when decoding; is_enabled is matched to its JSON key exactly.
 */
@Serializable
data class GatedLocalesInfo(val locales: List<String>,
                            val is_enabled: Boolean)
