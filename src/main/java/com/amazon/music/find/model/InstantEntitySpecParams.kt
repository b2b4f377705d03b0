/*
 * Holds the entity type spec names for catalog tracks, artists, playlists, albums, podcast shows
 * and podcast episodes, and, for those types and plain text, a read-only list of field names. Each
 * list is built once from private field-name constants, so a change to a shared constant reaches
 * every list that uses it.
 */
package com.amazon.music.find.model

/**
 * Constants for search spec params
 */
object InstantEntitySpecParams {
    const val TRACK_TYPE_SPEC = "catalog_track"
    const val ARTIST_TYPE_SPEC = "catalog_artist"
    const val PLAYLIST_TYPE_SPEC = "catalog_playlist"
    const val ALBUM_TYPE_SPEC = "catalog_album"
    const val PODCAST_SHOW_TYPE_SPEC = "catalog_podcast_show"
    const val PODCAST_EPISODE_TYPE_SPEC = "catalog_podcast_episode"

    /**
     * This is the only public field name, and it appears in none of the lists below.
     */
    const val EXPLICIT_LANGUAGE_FILTER_FIELD = "explicitLanguageFilter"

    /**
     * These stay private and are reachable only through the lists, some as dotted paths.
     */
    private const val TERM = "term"
    private const val NAME = "name"
    private const val HAS_EXPLICIT_LANGUAGE = "parentalControls.hasExplicitLanguage"
    private const val TITLE = "title"
    private const val PROVIDER = "provider"
    private const val VARIANT_ID = "variantId"
    private const val CONTENT_TIER = "contentTier"
    private const val ALBUM_NAME = "albumName"
    private const val ARTIST_ASIN = "artistAsin"
    private const val ARTIST_NAME = "artistName"
    private const val ALBUM_ASIN = "albumAsin"
    private const val SHOW_TITLE = "show.title"
    private const val SHOW_ID = "show.id"
    private const val ID = "id"
    private const val ART_ORIGINAL = "artOriginal"
    private const val ASIN = "asin"
    private const val CLASSIC_ASIN = "classicAsin"
    private const val SERIES_ASIN = "seriesAsin"

    /**
     * Like the artist list, this one has no explicit-language field.
     */
    val TEXT_FIELD_SPEC = listOf(
        ID,
        TERM
    )

    val ARTIST_FIELD_SPEC = listOf(
        ASIN,
        CLASSIC_ASIN,
        NAME,
        ART_ORIGINAL
    )

    val TRACK_FIELD_SPEC = listOf(
        TITLE,
        ASIN,
        CLASSIC_ASIN,
        ART_ORIGINAL,
        HAS_EXPLICIT_LANGUAGE,
        ALBUM_NAME,
        ALBUM_ASIN,
        CONTENT_TIER,
        ARTIST_NAME,
        ARTIST_ASIN
    )

    /**
     * The podcast lists use ID and VARIANT_ID instead of the ASIN pair.
     */
    val PODCAST_SHOW_FIELD_SPEC = listOf(
        TITLE,
        ID,
        HAS_EXPLICIT_LANGUAGE,
        ART_ORIGINAL,
        CONTENT_TIER,
        PROVIDER,
        VARIANT_ID
    )

    /**
     * The parent show is referenced by its dotted title and id.
     */
    val PODCAST_EPISODE_FIELD_SPEC = listOf(
        TITLE,
        ART_ORIGINAL,
        ID,
        VARIANT_ID,
        CONTENT_TIER,
        HAS_EXPLICIT_LANGUAGE,
        SHOW_TITLE,
        SHOW_ID
    )

    val ALBUM_FIELD_SPEC = listOf(
        TITLE,
        ASIN,
        CLASSIC_ASIN,
        HAS_EXPLICIT_LANGUAGE,
        ARTIST_NAME,
        ARTIST_ASIN,
        ART_ORIGINAL,
        CONTENT_TIER
    )

    /**
     * SERIES_ASIN appears here where the other ASIN lists have CLASSIC_ASIN.
     */
    val PLAYLIST_FIELD_SPEC = listOf(
        TITLE,
        ASIN,
        SERIES_ASIN,
        ART_ORIGINAL,
        HAS_EXPLICIT_LANGUAGE,
        CONTENT_TIER
    )
}
