/*
 * A suggestion that pairs its title with a SearchEntity; blockRef defaults to null.
 */
package com.amazon.music.find.model

import com.amazon.music.platform.find.service.common.SearchEntity

data class SearchSuggestionEntity(
    override val title: String,
    override val blockRef: String? = null,
    val searchEntity: SearchEntity
) : SearchSuggestion(title, blockRef)
