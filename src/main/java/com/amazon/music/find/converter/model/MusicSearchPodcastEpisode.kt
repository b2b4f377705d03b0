package com.amazon.music.find.converter.model

import com.amazon.musicensembleservice.brush.PodcastEpisode
import java.util.Date

/**
 * Adds search-specific fields to [PodcastEpisode].
 */
data class MusicSearchPodcastEpisode(
    /**
     * Tier restrictions of the entity.
     */
    val contentTiers: List<String>? = emptyList(),

    /**
     * Tier benefits of the podcast episode.
     */
    val podcastEpisodeTierBenefits: Map<String, List<String>>? = emptyMap(),

    /**
     * Tier benefits of the podcast show.
     */
    val podcastShowTierBenefits: Map<String, List<String>>? = emptyMap(),

    val availabilityDisplayDate: Map<String, Date>? = emptyMap(),

    val enableOrdinal: Boolean = true,

    val showOrdinal: Boolean = false

) : PodcastEpisode()
