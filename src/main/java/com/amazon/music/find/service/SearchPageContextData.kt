package com.amazon.music.find.service

import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.platform.find.common.EntityType

/**
 * A data class that contains all the attributes that are used to build search page context data.
 * @param mode The experience mode of the search page.
 * @param isOffline Whether or not this is an offline search.
 * @param isLibrary Whether or not this is a library search.
 * @param seeMoreEntityType The entity type of the see more page.
 */
data class SearchPageContextData (
    val mode: SearchExperienceMode,
    val isOffline: Boolean?,
    val isLibrary: Boolean?,
    val seeMoreEntityType: EntityType?
)
