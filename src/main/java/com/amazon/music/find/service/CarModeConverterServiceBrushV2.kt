/*
 * Builds car-mode search pages by handing full and empty search results to one BrushV2Converter,
 * then numbering the horizontal tiles of a page's child models in place. See-more, history and
 * suggestion calls are not overridden here, so they return the ConverterService default empty
 * pages.
 */
package com.amazon.music.find.service

import com.amazon.music.find.converter.BrushV2Converter
import com.amazon.music.find.model.search.SearchResponse
import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.PageResponse

class CarModeConverterServiceBrushV2(private val searchResultConverter: BrushV2Converter<SearchResponse>) : ConverterService {
    override fun convertEmptySearchResults(query: String, spellCorrections: SpellCorrections?): PageResponse {
        return searchResultConverter.convertEmptyResponse(query, spellCorrections)
    }

    override fun convertSearchResults(
        searchResult: SearchResponse,
        showOrdinal: Boolean,
        showSpellCorrections: Boolean,
    ): PageResponse {
        return searchResultConverter.convert(searchResult, showOrdinal, showSpellCorrections)
    }

    /**
     * Null or empty input returns a fresh empty list. Otherwise the same list instance comes back,
     * after its tiles have been renumbered.
     */
    override fun processChildrenModels(childrenModels: List<BaseViewModel>?): List<BaseViewModel> {
        if (childrenModels.isNullOrEmpty()) {
            return emptyList()
        }
        addOrdinalsToModels(childrenModels)
        return childrenModels
    }

    /**
     * Only tiles are counted, so for [header, tile, tile] the tiles get ordinals 1 and 2 and the
     * header is untouched; any earlier ordinal on a tile is overwritten.
     */
    private fun addOrdinalsToModels(models: List<BaseViewModel>) {
        models
            .filterIsInstance<SimpleHorizontalTileModel>()
            .forEachIndexed { i, model -> model.ordinal = i + 1 }
    }
}
