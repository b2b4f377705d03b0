package com.amazon.music.find.converter.model

import com.amazon.musicensembleservice.brush.PodcastShow

/**
 * Adds search-specific fields to [PodcastShow].
 */
data class MusicSearchPodcastShow(
    /**
     * Tier restrictions of the entity.
     */
    val contentTiers: List<String>? = emptyList(),
    /**
     * Tier benefits of the podcast show.
     */
    val tierBenefits: Map<String, List<String>>? = emptyMap(),

    val enableOrdinal: Boolean = true,

    val showOrdinal: Boolean = false
) : PodcastShow()
