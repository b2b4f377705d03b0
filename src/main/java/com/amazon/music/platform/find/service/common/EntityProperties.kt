/*
 * Holds optional metadata for a music entity (artist, album, content tiers, parental controls,
 * duration and asset quality) as one serializable value with no behaviour of its own.
 */
package com.amazon.music.platform.find.service.common

import com.amazon.music.platform.find.common.AssetQuality
import com.amazon.music.platform.find.common.ContentTier
import com.amazon.music.platform.find.common.ParentalControls
import com.amazon.music.platform.find.common.ParentalControlsPerContentTier
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so any field missing from the input decodes as
 * null rather than failing, and the private properties still take part in serialization though no
 * code outside the class can read them.
 */
@Serializable
data class EntityProperties(
    val artistAsin: String? = null,
    val artistName: String? = null,
    val albumAsin: String? = null,
    val albumName: String? = null,
    val subTitle: String? = null,
    val contentTier: List<ContentTier>? = null,
    val parentalControlsPerTier: ParentalControlsPerContentTier? = null,
    val parentControls: ParentalControls? = null,
    val podcastEntityVariantId: String? = null,
    val isOnDemand: Boolean? = null,
    val isSfa: Boolean? = null,
    val curator: String? = null,
    val purchased: Boolean? = null,
    val durationInMilliseconds: Int? = null,
    val assetQualities: List<AssetQuality>? = null,
    private val languageOfPerformances: List<String>? = null,
    val playlistAsin: String? = null,
    private val variantId: String? = null,
    private val onDemand: Boolean? = null,
    private val sfa: Boolean? = null
)
