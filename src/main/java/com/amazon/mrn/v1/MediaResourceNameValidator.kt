/*
 * Checks a V1 MRN against fixed tables of which media types each authority may use and which
 * identifier types each media type may use, and maps text segments back to enum constants. The
 * provider calls the three lookup functions while parsing a string, then calls validateMrn on each
 * instance it builds. validateMrn either returns true or throws InvalidMediaResourceName.
 * Identifier values get a format check beyond non-blankness only when their type has an entry in
 * the per-type validator table.
 */
package com.amazon.mrn.v1

import com.amazon.mrn.ValidateUUID
import com.amazon.mrn.exceptions.InvalidMediaResourceName

/**
 * Maintain MRN validation logic for [MrnVersion.V1] specification.
 */
internal object MediaResourceNameValidator {

    /**
     * These constants represent groupings of relevant MRN enums.
     * They are used to simplify relationship mapping between entities and reduce code duplication.
     */
    private val catalogEntities = listOf(
        MrnMediaType.MUSIC_TRACK,
        MrnMediaType.ARTIST,
        MrnMediaType.MUSIC_ALBUM,
        MrnMediaType.PLAYLIST,
        MrnMediaType.STATION,
        MrnMediaType.ARTIST,
        MrnMediaType.VIDEOSTORY,
        MrnMediaType.VIDEO,
        MrnMediaType.GENRE,
        MrnMediaType.ERA,
        MrnMediaType.MOOD,
        MrnMediaType.ACTIVITY,
        MrnMediaType.INTERNAL_TAG,
        MrnMediaType.THEME
    )

    /**
     * Allowed identifier types per media type; a media type with no entry, or an identifier type
     * not in its list, fails validation. For example station accepts key, seedid or uuid, while
     * genre accepts only tag.
     */
    private val validMediaTypeToIdentifierTypeMap = mapOf(
        MrnMediaType.MUSIC_TRACK to listOf(
            MrnIdentifierType.TITLESET_ASIN,
            MrnIdentifierType.ASIN,
            MrnIdentifierType.OBJECT_ID,
            MrnIdentifierType.ASIN_LIST
        ),
        MrnMediaType.ARTIST to listOf(MrnIdentifierType.ASIN),
        MrnMediaType.MUSIC_ALBUM to listOf(MrnIdentifierType.TITLESET_ASIN, MrnIdentifierType.ASIN),
        MrnMediaType.PLAYLIST to listOf(
            MrnIdentifierType.ASIN,
            MrnIdentifierType.UUID,
            MrnIdentifierType.PLAYLIST_ID
        ),
        MrnMediaType.VIDEOSTORY to listOf(MrnIdentifierType.ASIN),
        MrnMediaType.VIDEO to listOf(MrnIdentifierType.ASIN),
        MrnMediaType.STATION to listOf(
            MrnIdentifierType.STATION_KEY,
            MrnIdentifierType.STATION_SEED_ID,
            MrnIdentifierType.UUID
        ),
        MrnMediaType.QUEUE_ID to listOf(MrnIdentifierType.UUID),
        MrnMediaType.STATION to listOf(
            MrnIdentifierType.STATION_KEY,
            MrnIdentifierType.STATION_SEED_ID,
            MrnIdentifierType.UUID
        ),
        MrnMediaType.GENRE to listOf(MrnIdentifierType.TAG),
        MrnMediaType.ERA to listOf(MrnIdentifierType.TAG),
        MrnMediaType.MOOD to listOf(MrnIdentifierType.TAG),
        MrnMediaType.ACTIVITY to listOf(MrnIdentifierType.TAG),
        MrnMediaType.INTERNAL_TAG to listOf(MrnIdentifierType.TAG),
        MrnMediaType.THEME to listOf(MrnIdentifierType.TAG),
        MrnMediaType.EPISODE to listOf(MrnIdentifierType.UUID),
        MrnMediaType.SHOW to listOf(MrnIdentifierType.UUID)
    )

    /**
     * Allowed media types per authority; catalog and library share one list, and an authority with
     * no entry here rejects every media type.
     */
    private val validAuthorityToMediaTypeMap = mapOf(
        MrnAuthority.CATALOG to catalogEntities,
        MrnAuthority.LIBRARY to catalogEntities,
        MrnAuthority.ALGORITHMIC to listOf(
            MrnMediaType.STATION, MrnMediaType.PLAYLIST
        ),
        MrnAuthority.QUEUE to listOf(MrnMediaType.QUEUE_ID),
        MrnAuthority.PODCAST to listOf(MrnMediaType.EPISODE, MrnMediaType.SHOW)
    )

    /**
     * Maps an identifier type to a check that throws on a bad value; types with no entry get no
     * format check.
     */
    private val identifierTypeToValidator = mapOf(
        MrnIdentifierType.UUID to MrnValueValidator::uuidValidator
    )

    /**
     * Validates the give MRN object violates V1 specification requirements.
     *
     * @return true if the MRN object is valid per its specification
     */
    fun validateMrn(mrn: MediaResourceNameV1): Boolean {
        // Both lookups fall back to false when the key has no entry, and a listed key with the
        // pair missing also gives false: authority queue with media type playlist finds only
        // queueid, so that pair is rejected.
        val isValidMrn = validAuthorityToMediaTypeMap[mrn.authority]?.contains(mrn.mediaType) ?: false
        val isValidIdentifier = validMediaTypeToIdentifierTypeMap[mrn.mediaType]?.contains(mrn.mediaIdentifierType) ?: false

        if (!isValidMrn) { throw InvalidMediaResourceName("Error constructing valid MRN: authority=${mrn.authority} does not match mediaType=${mrn.mediaType}") }
        if (!isValidIdentifier) { throw InvalidMediaResourceName("Error constructing valid MRN: mediaType=${mrn.mediaType} does not match mediaIdentifierType=${mrn.mediaIdentifierType}") }
        // Runs after the table checks, so a wrong type pairing is reported first; whitespace-only
        // identifiers are rejected too.
        if (mrn.identifier.isBlank()) { throw InvalidMediaResourceName("Error constructing valid MRN: the identifier cannot be blank.") }

        // Only a UUID identifier reaches a validator; it throws on failure instead of returning a
        // result.
        identifierTypeToValidator[mrn.mediaIdentifierType]?.invoke(mrn.identifier)
        return true
    }

    @Throws(InvalidMediaResourceName::class)
    fun getAuthorityEnum(authority: String): MrnAuthority {
        // Compares with each constant's value string exactly, without trimming or case folding, so
        // callers must normalize first, as fromString does; the error lists every accepted value.
        return MrnAuthority.values().find { it.value == authority } ?: throw InvalidMediaResourceName("Error constructing MRN" +
                ": authority=$authority is invalid. Valid values are ${MrnAuthority.values().map { it.value }}.")
    }

    @Throws(InvalidMediaResourceName::class)
    fun getMediaTypeEnum(mediaType: String): MrnMediaType {
        // Same exact-match lookup: "track" resolves to MUSIC_TRACK, while "Track" fails unless
        // lowercased first.
        return MrnMediaType.values().find { it.value == mediaType } ?: throw InvalidMediaResourceName("Error constructing MRN" +
                ": mediaType=$mediaType is invalid. Valid values are ${MrnMediaType.values().map { it.value }}.")
    }

    @Throws(InvalidMediaResourceName::class)
    fun getMediaIdentifierTypeEnum(mediaIdentifierType: String): MrnIdentifierType {
        return MrnIdentifierType.values().find { it.value == mediaIdentifierType } ?: throw InvalidMediaResourceName(
            "Error constructing MRN" +
                    ": mediaIdentifierType=$mediaIdentifierType is invalid. Valid values are ${MrnIdentifierType.values().map { it.value }}."
        )
    }

    /**
     * Field value validators (e.g. regex pattern validations)
     */
    object MrnValueValidator {

        fun uuidValidator(value: String) {
            // A false result from the imported ValidateUUID extension becomes an exception
            // carrying the rejected value.
            if (!value.ValidateUUID()) {
                throw InvalidMediaResourceName("Invalid UUID value. value=$value")
            }
        }
    }
}
