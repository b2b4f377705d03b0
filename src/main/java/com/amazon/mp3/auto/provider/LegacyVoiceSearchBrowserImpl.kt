package com.amazon.mp3.auto.provider

import android.content.Context
import com.amazon.mp3.auto.CredentialUtil
import com.amazon.mp3.brush.converters.BrushConverterUtils
import com.amazon.mp3.find.dagger.SearchServiceConfigurationProvider
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.media.auto.tab.search.SearchContentConverter
import com.amazon.music.search.EverythingSearchRequest
import com.amazon.music.search.Search
import com.amazon.music.search.SearchServiceImpl
import com.amazon.music.media.auto.provider.AutoMediaItem

/**
 * Runs a voice query against the catalog search service (the search used before the voice
 * gateway) and gives the playable results, best first.
 */
class LegacyVoiceSearchBrowserImpl(private val context: Context) {
    private val converter = SearchContentConverter(context, ContentPlaybackUtils, BrushConverterUtils)

    /** Blocks while searching: call it off the main thread. Null when search is not configured. */
    fun search(query: String): List<AutoMediaItem>? {
        val configuration = SearchServiceConfigurationProvider(context).configuration ?: return null
        val request = EverythingSearchRequest.Builder(query)
            .withSearchContentTier(CredentialUtil.contentTier())
            .build()
        val result = Search(SearchServiceImpl(configuration)).search(request)
        return converter.convert(result).values.flatten()
    }
}
