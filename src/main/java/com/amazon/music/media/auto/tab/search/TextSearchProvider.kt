package com.amazon.music.media.auto.tab.search

import android.support.v4.media.MediaBrowserCompat
import com.amazon.music.media.auto.AutoTextSearchQuery
import com.amazon.music.media.auto.provider.MediaBrowserNodeProvider
import com.amazon.music.media.auto.util.AutoLog
import com.amazon.music.media.auto.util.CredentialStorage
import com.amazon.music.search.EverythingSearchRequest
import com.amazon.music.search.Search
import com.amazon.music.search.SearchContentTier
import com.amazon.music.search.SearchService
import com.amazon.music.search.SearchServiceImpl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the media browser's text searches: one at a time, a new query cancelling the one before,
 * and hands the results, as search result nodes, to the caller.
 */
class TextSearchProvider(
    private val nodeProvider: MediaBrowserNodeProvider,
    private val converter: SearchContentConverter,
    private val scope: CoroutineScope
) {
    companion object {
        private val TAG: String = TextSearchProvider::class.java.simpleName
    }

    @Volatile
    private var search: Search? = null
    @Volatile
    private var contentTier: SearchContentTier? = null
    private var searchJob: Job? = null

    /** A null configuration leaves search off until one is given. */
    fun configureSearchService(config: SearchService.Configuration?) {
        search = config?.let { Search(SearchServiceImpl(it)) }
    }

    /** Searches the tier the account plays content as; an unknown tier searches the default one. */
    fun setContentType(credentials: CredentialStorage.Credentials?) {
        contentTier = SearchContentTier.values().firstOrNull { it.name == credentials?.contentType }
    }

    /**
     * Sends null when search is not configured or fails, and an empty list when there is nothing
     * to search for or nothing was found.
     */
    @Synchronized
    fun scheduleSearchJob(query: AutoTextSearchQuery, callback: (List<MediaBrowserCompat.MediaItem>?) -> Unit) {
        searchJob?.cancel()
        val term = query.searchTerm
        val currentSearch = search
        if (currentSearch == null) {
            AutoLog.warning(TAG, "Search is not configured")
            callback(null)
            return
        }
        if (term.isNullOrBlank()) {
            callback(emptyList())
            return
        }
        searchJob = scope.launch {
            val sections = try {
                withContext(Dispatchers.IO) {
                    val builder = EverythingSearchRequest.Builder(term)
                    contentTier?.let { builder.withSearchContentTier(it) }
                    converter.convert(currentSearch.search(builder.build()))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AutoLog.error(TAG, "Text search failed", e)
                callback(null)
                return@launch
            }
            callback(nodeProvider.createSearchResultNodes(sections).map { it.mediaItem })
        }
    }
}
