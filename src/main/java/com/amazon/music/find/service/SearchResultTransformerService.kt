package com.amazon.music.find.service

import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.find.model.search.SeeMoreResponse

/**
 * Reshapes search results for a particular screen, such as car mode.
 */
interface SearchResultTransformerService {
    fun transform(searchResult: SearchResponse): SearchResponse

    fun transform(seeMoreResult: SeeMoreResponse): SearchResponse
}
