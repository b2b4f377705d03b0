/*
 * Serializable record pairing a marketplace name with its id.
 */
package com.amazon.music.featuregating.configuration.dataclasses

import kotlinx.serialization.Serializable

@Serializable
data class Marketplace(val name: String, val id:String) {
}
