package com.amazon.mrn

import com.amazon.mrn.v1.MediaResourceNameProvider
import com.amazon.mrn.v1.MrnAuthority.CATALOG
import com.amazon.mrn.v1.MrnIdentifierType.ASIN
import com.amazon.mrn.v1.MrnIdentifierType.STATION_KEY
import com.amazon.mrn.v1.MrnMediaType.ARTIST
import com.amazon.mrn.v1.MrnMediaType.MUSIC_ALBUM
import com.amazon.mrn.v1.MrnMediaType.MUSIC_TRACK
import com.amazon.mrn.v1.MrnMediaType.PLAYLIST
import com.amazon.mrn.v1.MrnMediaType.STATION
import com.amazon.mrn.v1.MrnMediaType.VIDEOSTORY

/**
 * A convenience provider for constructing catalog MRNs.
 */
object CatalogMrnProvider {

    /**
     * Creates a track MRN.
     *
     * Example: `mrn:v1:catalog:music_track:asin:B00123ABCD:us`
     *
     * @param [asin] Amazon Standard Identification Number for a track. Ex: B00123ABCD
     * @param [territory] ISO 3166-1 alpha-2 code. Ex. US
     */
    fun track(asin: String, territory: String) =
        MediaResourceNameProvider.fromComponents(
            authority = CATALOG,
            mediaType = MUSIC_TRACK,
            identifierType = ASIN,
            primaryIdentifier = asin.trim(),
            qualifiers = mapOf("territory" to territory.trim())
        )

    /**
     * Creates an album MRN.
     *
     * Example: `mrn:v1:catalog:music_album:asin:B00123ABCD:us`
     *
     * @param [asin] Amazon Standard Identification Number for an album. Ex: B00123ABCD
     * @param [territory] ISO 3166-1 alpha-2 code. Ex. US
     */
    fun album(asin: String, territory: String) =
        MediaResourceNameProvider.fromComponents(
            authority = CATALOG,
            mediaType = MUSIC_ALBUM,
            identifierType = ASIN,
            primaryIdentifier = asin.trim(),
            qualifiers = mapOf("territory" to territory.trim())
        )

    /**
     * Creates a playlist MRN.
     *
     * Example: `mrn:v1:catalog:playlist:asin:B00123ABCD:us`
     *
     * @param [asin] Amazon Standard Identification Number for a playlist. Ex: B00123ABCD
     * @param [territory] ISO 3166-1 alpha-2 code. Ex. US
     */
    fun playlist(asin: String, territory: String) =
        MediaResourceNameProvider.fromComponents(
            authority = CATALOG,
            mediaType = PLAYLIST,
            identifierType = ASIN,
            primaryIdentifier = asin.trim(),
            qualifiers = mapOf("territory" to territory.trim())
        )


    /**
     * Returns a v1 station MRN.
     *
     * Example: `mrn:v1:catalog:station:key:google-123`
     *
     * @param [stationKey] A key that identifies a station
     */
    fun station(stationKey: String) =
        MediaResourceNameProvider.fromComponents(
            authority = CATALOG,
            mediaType = STATION,
            identifierType = STATION_KEY,
            primaryIdentifier = stationKey.trim()
        )

    /**
     * Returns v1 artist MRN.
     *
     * Example: `mrn:v1:catalog:artist:asin:B00V4AHG78:us`
     *
     * @param [asin] Amazon Standard Identification Number for an artist of an album. Ex: B00123ABCD
     * @param [territory] ISO 3166-1 alpha-2 code. Ex. US
     */
    fun artist(asin: String, territory: String) =
        MediaResourceNameProvider.fromComponents(
            authority = CATALOG,
            mediaType = ARTIST,
            identifierType = ASIN,
            primaryIdentifier = asin.trim(),
            qualifiers = mapOf("territory" to territory.trim())
        )

    /**
     * Returns a v1 videoStory MRN.
     *
     * Example: `mrn:v1:catalog:videostory:asin:B0776DVFXM:us`
     *
     * @param [asin] Amazon Standard Identification Number for a videoStory. Ex: B00123ABCD
     * @param [territory] ISO 3166-1 alpha-2 code. Ex. US
     */
    fun videoStory(asin: String, territory: String) =
        MediaResourceNameProvider.fromComponents(
            authority = CATALOG,
            mediaType = VIDEOSTORY,
            identifierType = ASIN,
            primaryIdentifier = asin.trim(),
            qualifiers = mapOf("territory" to territory.trim())
        )
}
