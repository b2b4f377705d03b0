/*
 * Turns search items, suggestions and history entries into brush entities and wraps them in
 * PageResponse pages. Private builders map one item of a given kind to one entity, filling titles,
 * artwork, tiers and library flags, and for albums, tracks, artists, stations and playlists the
 * list index as rankedIndex. The protected list helpers and convertTopHitItems call those builders
 * item by item, and subclasses arrange the resulting entities into blocks. Most secondary titles
 * go through constructSecondaryTitle, which uses entityTypeName for the localized kind label and
 * searchFeaturesProvider to recognize library sources.
 */
package com.amazon.music.find.converter

import android.content.Context
import com.amazon.music.find.R
import com.amazon.music.find.api.util.SpellCorrectionsUtil
import com.amazon.music.find.converter.model.MusicSearchAlbum
import com.amazon.music.find.converter.model.MusicSearchArtist
import com.amazon.music.find.converter.model.MusicSearchCommunityPlaylist
import com.amazon.music.find.converter.model.MusicSearchLiveEvent
import com.amazon.music.find.converter.model.MusicSearchPlaylist
import com.amazon.music.find.converter.model.MusicSearchPodcastEpisode
import com.amazon.music.find.converter.model.MusicSearchPodcastShow
import com.amazon.music.find.converter.model.MusicSearchQuery
import com.amazon.music.find.converter.model.MusicSearchStation
import com.amazon.music.find.converter.model.MusicSearchTrack
import com.amazon.music.find.converter.model.SearchResponseMessageBrushV2
import com.amazon.music.find.converter.utils.ConverterUtils
import com.amazon.music.find.utils.ContentTierUtils
import com.amazon.music.find.model.FindRenderingType
import com.amazon.music.find.model.SearchSuggestion
import com.amazon.music.find.model.SearchSuggestionEntity
import com.amazon.music.find.model.search.AlbumSearchItem
import com.amazon.music.find.model.search.ArtistSearchItem
import com.amazon.music.find.model.search.LiveEventSearchItem
import com.amazon.music.find.model.search.PlaylistSearchItem
import com.amazon.music.find.model.search.PlaylistType
import com.amazon.music.find.model.search.PodcastEpisodeSearchItem
import com.amazon.music.find.model.search.PodcastShowSearchItem
import com.amazon.music.find.model.search.SearchAssetType
import com.amazon.music.find.model.search.SearchItem
import com.amazon.music.find.model.search.SportsSearchItem
import com.amazon.music.find.model.search.StationSearchItem
import com.amazon.music.find.model.search.TrackSearchItem
import com.amazon.music.find.providers.CacheImageProvider
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.platform.find.common.AssetQuality
import com.amazon.music.platform.find.common.ContentTier
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.platform.find.service.history.SearchHistoryEntity
import com.amazon.music.platform.find.service.history.SearchHistoryItem
import com.amazon.music.search.RelatedPlaylist
import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.musicensembleservice.brush.Artist
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Image
import com.amazon.musicensembleservice.brush.LiveSport
import com.amazon.musicensembleservice.brush.MusicEntity
import com.amazon.musicensembleservice.brush.NavigationEntity
import com.amazon.musicensembleservice.brush.PageResponse
import com.amazon.musicensembleservice.brush.ParentalControls
import java.util.Date

/**
 * Base of the converters that turn search data (results, see-more pages, suggestions, history)
 * into a brush page. Each search item becomes the brush entity of its kind, carrying the item's
 * title, secondary title, artwork, block reference and content tiers; the page layout is left to
 * the subclasses.
 */
abstract class BrushV2Converter<T>(
    protected val context: Context,
    protected val cacheImageProvider: CacheImageProvider,
    protected val searchFeaturesProvider: SearchFeaturesProvider
) {

    /**
     * Converts a list of items into one page. The default converts each item on its own and
     * joins their blocks.
     */
    open fun convert(entities: List<T>): PageResponse {
        // Each item is converted with no ordinals or spell corrections and only its blocks are
        // kept, so per-item page titles are lost; a page with null content adds no blocks.
        val pageResponse = PageResponse()
        pageResponse.title = ""
        pageResponse.content = com.amazon.musicensembleservice.brush.Content()
        pageResponse.content.blocks = entities.flatMap {
            convert(it, false, false).content?.blocks ?: emptyList()
        }
        return pageResponse
    }

    /**
     * Converts one response into a page. The default gives the page of a search with no results.
     */
    open fun convert(data: T, showOrdinal: Boolean, showSpellCorrections: Boolean): PageResponse {
        // Ignores the data and both flags; the page reports no results for an empty query with no
        // corrections, so a subclass overriding neither convert gets one no-results block per
        // item.
        return convertEmptyResponse("", null)
    }

    /**
     * The page shown when a search found nothing: the no-results message, then the spell
     * corrections when there are any.
     */
    open fun convertEmptyResponse(query: String, spellCorrections: SpellCorrections?): PageResponse {
        val pageResponse = PageResponse()
        pageResponse.title = ""
        pageResponse.content = com.amazon.musicensembleservice.brush.Content()
        // One LINK_TEXT_DESCRIPTION block holds both messages, the no-results message first and
        // the correction message second.
        pageResponse.content.blocks = listOf(com.amazon.musicensembleservice.brush.Block().also { block ->
            block.content = com.amazon.musicensembleservice.brush.Content()
            block.renderingType = FindRenderingType.LINK_TEXT_DESCRIPTION.name
            block.content.entities = mutableListOf<Entity>().apply {
                // The term shown is the one SpellCorrectionsUtil.getExecutedTerm derives from the
                // query and the corrections.
                add(getMusicEntityForNoResults(SpellCorrectionsUtil.getExecutedTerm(query, spellCorrections)))
                // No executed term is passed, so the correction text falls back to the
                // did-you-mean text or the first auto-correction, and noResultFound marks it as
                // shown for an empty search.
                spellCorrections?.let { add(getMusicEntityForSpellCorrections(it, null, query, true)) }
            }
        })
        return pageResponse
    }

    /**
     * Indexes start at 0 for each list; the index feeds the ordinal prefix and rankedIndex of each
     * entity.
     */
    protected fun getMusicEntitiesForSearchAlbums(albums: List<AlbumSearchItem>, shouldPlay: Boolean, showOrdinal: Boolean): List<Entity> =
        albums.mapIndexed { index, album -> albumEntity(album, shouldPlay, showOrdinal, index) }

    protected fun getMusicEntitiesForSearchTracks(tracks: List<TrackSearchItem>, shouldPlay: Boolean, showOrdinal: Boolean): List<Entity> =
        tracks.mapIndexed { index, track -> trackEntity(track, shouldPlay, showOrdinal, index) }

    protected fun getMusicEntitiesForSearchArtists(artists: List<ArtistSearchItem>, shouldPlay: Boolean, showOrdinal: Boolean): List<Entity> =
        artists.mapIndexed { index, artist -> artistEntity(artist, shouldPlay, showOrdinal, index) }

    protected fun getMusicEntitiesForSearchStations(stations: List<StationSearchItem>, shouldPlay: Boolean, showOrdinal: Boolean): List<Entity> =
        stations.mapIndexed { index, station -> stationEntity(station, shouldPlay, showOrdinal, index) }

    protected fun getMusicEntitiesForSearchPlaylists(playlists: List<PlaylistSearchItem>, shouldPlay: Boolean, showOrdinal: Boolean): List<Entity> =
        playlists.mapIndexed { index, playlist -> playlistEntity(playlist, shouldPlay, showOrdinal, index) }

    /**
     * Episodes and shows are built without a list index, so their titles carry no ordinal number
     * and no rankedIndex is set; showOrdinal is only handed to the entity.
     */
    protected fun getMusicEntitiesForSearchPodcastEpisodes(episodes: List<PodcastEpisodeSearchItem>, shouldPlay: Boolean, showOrdinal: Boolean): List<Entity> =
        episodes.map { podcastEpisodeEntity(it, showOrdinal) }

    protected fun getMusicEntitiesForSearchPodcastShows(shows: List<PodcastShowSearchItem>, shouldPlay: Boolean, showOrdinal: Boolean): List<Entity> =
        shows.map { podcastShowEntity(it, showOrdinal) }

    protected fun getMusicEntitiesForSportsItems(sportsItems: List<SportsSearchItem>, shouldPlay: Boolean): List<Entity> =
        sportsItems.map { sportsEntity(it) }

    /**
     * Top hits mix every kind of item; each becomes the entity of its kind. Items of an unknown
     * kind are left out.
     */
    protected fun convertTopHitItems(items: List<SearchItem>, shouldPlay: Boolean, showOrdinal: Boolean): List<Entity> =
        items.mapIndexedNotNull { index, item ->
            when (item) {
                is AlbumSearchItem -> albumEntity(item, shouldPlay, showOrdinal, index)
                is TrackSearchItem -> trackEntity(item, shouldPlay, showOrdinal, index)
                is ArtistSearchItem -> artistEntity(item, shouldPlay, showOrdinal, index)
                is StationSearchItem -> stationEntity(item, shouldPlay, showOrdinal, index)
                is PlaylistSearchItem -> playlistEntity(item, shouldPlay, showOrdinal, index)
                is PodcastEpisodeSearchItem -> podcastEpisodeEntity(item, showOrdinal)
                is PodcastShowSearchItem -> podcastShowEntity(item, showOrdinal)
                is SportsSearchItem -> sportsEntity(item)
                is LiveEventSearchItem -> liveEventEntity(item, showOrdinal)
                else -> null
            }
        }

    /**
     * The "did you mean" or "showing results for" message of a corrected search. With an executed
     * term the message names it; otherwise the correction text is offered for the query.
     */
    protected fun getMusicEntityForSpellCorrections(
        spellCorrections: SpellCorrections,
        executedTerm: String?,
        originalQuery: String,
        noResultFound: Boolean = false
    ): Entity {
        // Precedence is executed term, then did-you-mean text, then the first auto-correction:
        // with the first two null and auto-corrections ["beatles", "beetles"] the message is
        // "beatles"; with all missing it is null.
        val correction = executedTerm ?: spellCorrections.didYouMeanCorrectionText
            ?: spellCorrections.autoCorrectionText?.firstOrNull()
        // The original query is both the secondary message and the link text; the block reference
        // falls back to the shared default when the corrections carry none.
        return SearchResponseMessageBrushV2(
            viewId = SPELL_CORRECTIONS_VIEW_ID,
            secondaryLinkText = originalQuery,
            noResultFound = noResultFound,
            spellCorrections = spellCorrections,
            primaryMessage = correction,
            secondaryMessage = originalQuery,
            primaryMessageFontStyle = FontStyleKey.PRIMARY,
            secondaryMessageFontStyle = FontStyleKey.SECONDARY,
            spacerBetweenMessages = SpacerKey.MINI,
            shouldCenterMessage = false
        ).also { it.blockRef = spellCorrections.blockRef ?: ConverterUtils.BLOCK_REF }
    }

    /**
     * The message telling that nothing was found for the term.
     */
    protected fun getMusicEntityForNoResults(term: String): Entity =
        SearchResponseMessageBrushV2(
            viewId = NO_RESULTS_VIEW_ID,
            secondaryLinkText = null,
            noResultFound = true,
            spellCorrections = null,
            primaryMessage = context.resources.getString(R.string.dmusic_prime_search_nothing_found, term),
            secondaryMessage = null,
            primaryMessageFontStyle = FontStyleKey.PRIMARY,
            secondaryMessageFontStyle = FontStyleKey.SECONDARY,
            spacerBetweenMessages = SpacerKey.MINI,
            shouldCenterMessage = true
        ).also { it.blockRef = ConverterUtils.BLOCK_REF }

    /**
     * A text suggestion becomes a link to search for it; an entity suggestion becomes a query
     * entity showing the entity's image.
     */
    protected fun getMusicEntitiesForSuggestions(suggestions: List<SearchSuggestion>): List<Entity> =
        suggestions.map { suggestion ->
            if (suggestion is SearchSuggestionEntity) {
                // Entity suggestions show the entity's image at the fixed suggestion size and keep
                // the suggestion's block reference, or the shared default when it has none.
                MusicSearchQuery(suggestion.title, SUGGESTION_IMAGE_SIZE, suggestion.searchEntity.imageUrl, null)
                    .also { it.blockRef = suggestion.blockRef ?: ConverterUtils.BLOCK_REF }
            } else {
                // navigationEntity sets the shared default block reference, which is then replaced
                // by the suggestion's own when present.
                navigationEntity(suggestion.title).also { it.blockRef = suggestion.blockRef ?: ConverterUtils.BLOCK_REF }
            }
        }

    /**
     * Searched queries become links to search again; visited entities show their image.
     */
    protected fun getMusicEntitiesForHistory(historyItems: List<SearchHistoryItem>): List<Entity> =
        historyItems.map { item ->
            if (item is SearchHistoryEntity) {
                // History entities always take the shared default block reference, unlike entity
                // suggestions.
                MusicSearchQuery(item.searchQuery, SUGGESTION_IMAGE_SIZE, item.searchEntity.imageUrl, null)
                    .also { it.blockRef = ConverterUtils.BLOCK_REF }
            } else {
                // Plain searched queries become navigation entities whose title and target are the
                // query text.
                navigationEntity(item.searchQuery)
            }
        }

    protected fun getNavigationEntities(queries: List<String>): List<NavigationEntity> = queries.map { navigationEntity(it) }

    /**
     * Being open, an override here changes every episode built by podcastEpisodeEntity as well.
     */
    open fun constructPodcastEpisodeEntity(
        title: String, podcastShowName: String?, thumbnailImage: Image, blockRef: String?,
        shouldSubtitleShowEntityType: Boolean, showOrdinal: Boolean, podcastShowId: String?, catalogId: String?,
        podcastEpisodeVariantId: String?, podcastShowVariantId: String?, contentTiers: List<ContentTier>?,
        podcastEpisodeTierBenefits: Map<String, List<String>>?, podcastShowTierBenefits: Map<String, List<String>>?,
        availabilityDisplayDate: Map<String, Date>?, publishDate: Date?
    ): Entity {
        // Tiers are stored by enum name; the subtitle is computed once and copied into
        // secondaryTitle so both fields match.
        return MusicSearchPodcastEpisode(
            contentTiers = contentTiers?.map { it.name },
            podcastEpisodeTierBenefits = podcastEpisodeTierBenefits,
            podcastShowTierBenefits = podcastShowTierBenefits,
            availabilityDisplayDate = availabilityDisplayDate,
            showOrdinal = showOrdinal
        ).also { episode ->
            episode.catalogId = catalogId
            episode.title = title
            episode.primaryTitle = title
            episode.subtitle = constructSecondaryTitle(EntityType.PODCAST_EPISODE, podcastShowName, shouldSubtitleShowEntityType)
            episode.secondaryTitle = episode.subtitle
            episode.podcastShowTitle = podcastShowName
            episode.image = thumbnailImage
            episode.blockRef = blockRef
            episode.podcastShowCatalogId = podcastShowId
            episode.podcastEpisodeVariantId = podcastEpisodeVariantId
            episode.podcastShowVariantId = podcastShowVariantId
            // Stored as epoch milliseconds from Date.time; a null date stays null.
            episode.publishDate = publishDate?.time
        }
    }

    open fun constructPodcastShowEntity(
        title: String, podcastProviderName: String?, thumbnailImage: Image, blockRef: String?,
        shouldSubtitleShowEntityType: Boolean, showOrdinal: Boolean, catalogId: String?, variantId: String?,
        contentTiers: List<ContentTier>?, tierBenefits: Map<String, List<String>>?
    ): Entity {
        // Follows the episode pattern: the provider name becomes the subtitle, led by the kind
        // label only when the flag is set.
        return MusicSearchPodcastShow(
            contentTiers = contentTiers?.map { it.name },
            tierBenefits = tierBenefits,
            showOrdinal = showOrdinal
        ).also { show ->
            show.catalogId = catalogId
            show.title = title
            show.primaryTitle = title
            show.subtitle = constructSecondaryTitle(EntityType.PODCAST_SHOW, podcastProviderName, shouldSubtitleShowEntityType)
            show.secondaryTitle = show.subtitle
            show.image = thumbnailImage
            show.blockRef = blockRef
            show.podcastShowVariantId = variantId
        }
    }

    /**
     * The line under an item's title: the subtitle, led by the item's kind when
     * shouldSubtitleShowEntityType is set ("Song · Artist"). Library artists show their album and
     * track counts instead; a track with a featured playlist names it.
     */
    open fun constructSecondaryTitle(
        entityType: EntityType,
        subtitle: String?,
        shouldSubtitleShowEntityType: Boolean,
        source: String? = null,
        albumCount: Int? = null,
        trackCount: Int? = null,
        relatedPlaylists: List<RelatedPlaylist>? = null,
        position: Int? = null
    ): String? {
        // Details come first: a library artist with both counts gives "3 · 42" for 3 albums and 42
        // tracks; a track with related playlists appends the first playlist title; anything else
        // keeps the subtitle.
        val details = when {
            entityType == EntityType.ARTIST && source != null && searchFeaturesProvider.isLibrarySource(source) &&
                albumCount != null && trackCount != null -> "$albumCount · $trackCount"
            // listOfNotNull drops a null subtitle, so a track with no artist and playlist "Chill"
            // gets just "Chill".
            entityType == EntityType.TRACK && !relatedPlaylists.isNullOrEmpty() ->
                listOfNotNull(subtitle, relatedPlaylists.first().title).joinToString(SEPARATOR)
            else -> subtitle
        }
        // Without the type flag the details are returned as they are, possibly null.
        if (!shouldSubtitleShowEntityType) {
            return details
        }
        // Kinds with no label, such as VIDEO, return the details without a prefix.
        val typeName = entityTypeName(entityType) ?: return details
        // With kind label K and details D the result is "K · D"; null or empty details leave just
        // K.
        return if (details.isNullOrEmpty()) typeName else constructCompactSecondaryTitle(typeName, details)
    }

    /**
     * Joins a secondary title and its suffix on one line; a null suffix leaves the title alone.
     */
    open fun constructCompactSecondaryTitle(secondaryTitle: String, suffix: String?): String? =
        if (suffix.isNullOrEmpty()) secondaryTitle else "$secondaryTitle$SEPARATOR$suffix"

    /**
     * Both playlist kinds share one label; any kind not listed gives null, which callers take as
     * no prefix.
     */
    private fun entityTypeName(entityType: EntityType): String? = when (entityType) {
        EntityType.ALBUM -> context.resources.getString(R.string.album)
        EntityType.ARTIST -> context.resources.getString(R.string.artist)
        EntityType.TRACK -> context.resources.getString(R.string.song)
        EntityType.PLAYLIST, EntityType.COMMUNITY_PLAYLIST -> context.resources.getString(R.string.playlist)
        EntityType.STATION -> context.resources.getString(R.string.station)
        EntityType.PODCAST_EPISODE -> context.resources.getString(R.string.podcast_episode)
        EntityType.PODCAST_SHOW -> context.resources.getString(R.string.dmusic_prime_search_top_hit_podcast_show_subtitle)
        EntityType.VIDEO_PLAYLIST -> context.resources.getString(R.string.dmusic_prime_search_top_hit_video_playlist_subtitle)
        else -> null
    }

    /**
     * An Image is made even when the URL is null.
     */
    private fun image(url: String?): Image = Image().also { it.url = url }

    /**
     * Title and target both carry the query text, with the shared default block reference.
     */
    private fun navigationEntity(query: String): NavigationEntity = NavigationEntity().also {
        it.title = query
        it.target = query
        it.blockRef = ConverterUtils.BLOCK_REF
    }

    /**
     * Numbering is 1-based: index 0 and "Hello" give "1. Hello"; a null title stays null, and
     * without showOrdinal the title is unchanged.
     */
    private fun ordinalTitle(title: String?, showOrdinal: Boolean, index: Int): String? =
        if (showOrdinal && title != null) "${index + 1}. $title" else title

    private fun albumEntity(item: AlbumSearchItem, shouldPlay: Boolean, showOrdinal: Boolean, index: Int): Entity =
        MusicSearchAlbum(showOrdinal = showOrdinal, languageOfPerformances = item.languageOfPerformances).also { album ->
            album.asin = item.asin
            album.title = item.title
            album.primaryTitle = ordinalTitle(item.title, showOrdinal, index)
            // shouldPlay is passed as the type flag, so it decides whether the kind label leads
            // the artist name.
            album.secondaryTitle = constructSecondaryTitle(EntityType.ALBUM, item.artist, shouldPlay, item.source)
            album.image = image(item.artworkUri)
            album.artists = listOf(Artist().also { it.name = item.artist; it.asin = item.artistAsin })
            album.concatenatedArtistName = item.artist
            // Widened to Long for the brush field.
            album.tracksCount = item.trackCount.toLong()
            album.setIsInLibrary(item.isInLibrary)
            album.setIsOwned(item.isOwned)
            // Tiers go by name and encodings by string; null sets stay null.
            album.contentTiers = item.contentAccessSet?.map { it.name }
            album.contentEncoding = item.contentEncoding?.map { it.toString() }
            album.blockRef = item.blockRef
            album.rankedIndex = index
        }

    private fun trackEntity(item: TrackSearchItem, shouldPlay: Boolean, showOrdinal: Boolean, index: Int): Entity =
        MusicSearchTrack(
            trackId = item.id,
            showOrdinal = showOrdinal,
            relatedPlaylists = item.relatedPlaylists,
            languageOfPerformances = item.languageOfPerformances
        ).also { track ->
            val entityType = if (item.searchAssetType == SearchAssetType.VIDEO) EntityType.VIDEO else EntityType.TRACK
            track.asin = item.asin
            track.title = item.title
            track.primaryTitle = ordinalTitle(item.title, showOrdinal, index)
            // Video assets are typed VIDEO, which has no label and skips the track playlist
            // branch, so their secondary title is just the artist.
            track.secondaryTitle = constructSecondaryTitle(
                entityType, item.artist, shouldPlay, item.source, relatedPlaylists = item.relatedPlaylists, position = index
            )
            track.image = image(item.artworkUri)
            track.artists = listOf(Artist().also { it.name = item.artist; it.asin = item.artistAsin })
            track.concatenatedArtistName = item.artist
            track.album = com.amazon.musicensembleservice.brush.Album().also {
                it.asin = item.albumAsin
                it.title = item.album
            }
            // Widened to Long; a missing duration stays null.
            track.duration = item.duration?.toLong()
            track.trackNumber = item.trackNum
            track.discNumber = item.discNum
            track.assetType = item.searchAssetType.name
            track.setIsInLibrary(item.isInLibrary)
            track.setIsOwned(item.isOwned())
            // The item's explicit flag is wrapped in a ParentalControls object.
            track.parentalControls = ParentalControls().also { it.setHasExplicitLanguage(item.isExplicit) }
            track.contentTiers = item.contentAccessSet?.map { it.name }
            track.contentEncoding = item.contentEncoding?.map { it.toString() }
            // Each quality is copied field by field into the brush AssetQuality type; null stays
            // null.
            track.assetQualities = item.assetQualities?.map { quality ->
                com.amazon.musicensembleservice.brush.AssetQuality().also {
                    it.pid = quality.pid
                    it.quality = quality.quality
                }
            }
            track.blockRef = item.blockRef
            track.rankedIndex = index
        }

    private fun artistEntity(item: ArtistSearchItem, shouldPlay: Boolean, showOrdinal: Boolean, index: Int): Entity =
        MusicSearchArtist(item.contentAccessSet?.map { it.name } ?: emptyList(), item.source, showOrdinal = showOrdinal).also { artist ->
            artist.asin = item.asin
            // The artist's name comes from the item's title.
            artist.name = item.title
            artist.primaryTitle = ordinalTitle(item.title, showOrdinal, index)
            // Artists have no subtitle, so the result is the counts for a library source, the kind
            // label when shouldPlay is set, both joined, or null.
            artist.secondaryTitle = constructSecondaryTitle(
                EntityType.ARTIST, null, shouldPlay, item.source, item.albumCount, item.trackCount
            )
            artist.image = image(item.artworkUri)
            artist.contributorAsin = item.contributorAsin
            artist.blockRef = item.blockRef
            artist.rankedIndex = index
        }

    private fun stationEntity(item: StationSearchItem, shouldPlay: Boolean, showOrdinal: Boolean, index: Int): Entity =
        MusicSearchStation(showOrdinal = showOrdinal).also { station ->
            station.asin = item.asin
            station.stationKey = item.key
            station.title = item.title
            station.primaryTitle = ordinalTitle(item.title, showOrdinal, index)
            // With no subtitle this is the station label when shouldPlay is set and null
            // otherwise.
            station.secondaryTitle = constructSecondaryTitle(EntityType.STATION, null, shouldPlay)
            station.image = image(item.artworkUri)
            station.contentTiers = item.contentAccessSet?.map { it.name }
            // Only access types that convert to a content tier are kept, keyed by tier name with
            // their explicit flag; a null map gives an empty one.
            station.parentalControlsPerContentTier = item.explicitMap.orEmpty().entries.mapNotNull { (type, explicit) ->
                ContentTierUtils.convertFromContentAccessType(type)?.let { it.name to ParentalControls().also { p -> p.setHasExplicitLanguage(explicit) } }
            }.toMap()
            station.blockRef = item.blockRef
            station.rankedIndex = index
        }

    private fun playlistEntity(item: PlaylistSearchItem, shouldPlay: Boolean, showOrdinal: Boolean, index: Int): Entity {
        val tiers = item.contentAccessSet?.map { it.name }
        // User playlists use the generated user image only; others prefer their artwork URI and
        // fall back to a generated prime playlist image.
        val imageUri = when (item.playlistType) {
            PlaylistType.USER_PLAYLIST -> cacheImageProvider.generateUserPlaylistImageUri(item)?.toString()
            else -> item.artworkUri ?: cacheImageProvider.generatePrimePlaylistImageUri(item)?.toString()
        }
        val entityType = when {
            // Video is checked first, so a video community playlist is typed VIDEO_PLAYLIST.
            item.searchAssetType == SearchAssetType.VIDEO -> EntityType.VIDEO_PLAYLIST
            item.playlistType == PlaylistType.COMMUNITY_PLAYLIST -> EntityType.COMMUNITY_PLAYLIST
            else -> EntityType.PLAYLIST
        }
        // The curator is preferred, then the first author.
        val secondaryTitle = constructSecondaryTitle(entityType, item.curator ?: item.authors?.firstOrNull(), shouldPlay, item.source)
        // Community playlists return early with a smaller entity that has no image, content types,
        // track count or library flags.
        if (item.playlistType == PlaylistType.COMMUNITY_PLAYLIST) {
            return MusicSearchCommunityPlaylist(showOrdinal = showOrdinal, contentTiers = tiers).also { playlist ->
                playlist.asin = item.asin ?: item.playlistId
                playlist.title = item.title
                playlist.primaryTitle = ordinalTitle(item.title, showOrdinal, index)
                playlist.secondaryTitle = secondaryTitle
                playlist.blockRef = item.blockRef
                playlist.rankedIndex = index
            }
        }
        return MusicSearchPlaylist(showOrdinal = showOrdinal, languageOfPerformances = item.languageOfPerformances).also { playlist ->
            playlist.asin = item.asin ?: item.playlistId
            playlist.title = item.title
            playlist.primaryTitle = ordinalTitle(item.title, showOrdinal, index)
            playlist.secondaryTitle = secondaryTitle
            playlist.image = image(imageUri)
            playlist.contentTiers = tiers
            // The single content type is VIDEO for video assets and AUDIO for all others.
            playlist.contentTypes = listOf(if (item.searchAssetType == SearchAssetType.VIDEO) "VIDEO" else "AUDIO")
            playlist.tracksCount = item.trackCount.toLong()
            playlist.setIsInLibrary(item.isInLibrary)
            playlist.setIsOwned(item.ownership)
            playlist.blockRef = item.blockRef
            playlist.rankedIndex = index
        }
    }

    /**
     * A missing title becomes an empty string, the type label is off, and the episode id fills the
     * catalog id; tier names pass through contentTiersOf, so names with no ContentTier constant
     * drop out.
     */
    private fun podcastEpisodeEntity(item: PodcastEpisodeSearchItem, showOrdinal: Boolean): Entity =
        constructPodcastEpisodeEntity(
            item.title ?: "", item.subtitle, image(item.artworkUri), item.blockRef, false, showOrdinal,
            item.podcastShowId, item.podcastEpisodeId, item.podcastEpisodeVariantId, item.podcastShowVariantId,
            contentTiersOf(item.contentAccessSet?.map { it.name }), item.podcastEpisodeTierBenefits,
            item.podcastShowTierBenefits, item.availabilityDate, item.publishDate
        )

    /**
     * As for episodes, but the show id fills the catalog id and the show's own variant id and tier
     * benefits are used.
     */
    private fun podcastShowEntity(item: PodcastShowSearchItem, showOrdinal: Boolean): Entity =
        constructPodcastShowEntity(
            item.title ?: "", item.subtitle, image(item.artworkUri), item.blockRef, false, showOrdinal,
            item.podcastShowId, item.variantId, contentTiersOf(item.contentAccessSet?.map { it.name }), item.tierBenefits
        )

    /**
     * Sports items take the subtitle directly, not through constructSecondaryTitle, and carry the
     * deeplink text as the label.
     */
    private fun sportsEntity(item: SportsSearchItem): Entity = LiveSport().also { sport ->
        sport.asin = item.asin
        sport.title = item.title
        sport.primaryTitle = item.title
        sport.secondaryTitle = item.subtitle
        sport.label = item.deeplink?.toString()
        sport.blockRef = item.blockRef
    }

    /**
     * Live events get no secondary title or image; the title is passed to the constructor and also
     * set on the entity.
     */
    private fun liveEventEntity(item: LiveEventSearchItem, showOrdinal: Boolean): Entity =
        MusicSearchLiveEvent(item.title, showOrdinal = showOrdinal).also { event ->
            event.id = item.eventId
            event.asin = item.asin
            event.title = item.title
            event.primaryTitle = item.title
            event.blockRef = item.blockRef
        }

    /**
     * A name with no matching ContentTier constant is dropped; null input stays null.
     */
    private fun contentTiersOf(names: List<String>?): List<ContentTier>? =
        names?.mapNotNull { name -> ContentTier.values().firstOrNull { it.name == name } }

    companion object {
        /**
         * Joins kind label, details and playlist title, e.g. "K · D".
         */
        private const val SEPARATOR = " · "
        /**
         * Image size for entity suggestions and history entities.
         */
        private const val SUGGESTION_IMAGE_SIZE = 48
        /**
         * View ids that tell the no-results and spell-correction messages apart.
         */
        private const val NO_RESULTS_VIEW_ID = "search_no_results"
        private const val SPELL_CORRECTIONS_VIEW_ID = "search_spell_corrections"

        /**
         * The asset qualities of a track's metadata in the form the search history keeps.
         */
        fun convertAssetQualities(assetQualities: List<com.amazon.music.models.AssetQuality>?): List<AssetQuality>? =
            assetQualities?.map { AssetQuality(playbackId = it.pid, quality = it.quality) }
    }
}
