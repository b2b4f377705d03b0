package com.amazon.mrn.v1

import com.amazon.mrn.exceptions.InvalidMediaResourceName
import com.amazon.mrn.model.MrnVersion

/**
 * Construct and validate MRN for the [MrnVersion.V1] specification.
 */
object MediaResourceNameProvider {
    /**
     * Constructs a Media Resource Name from its component parts, with validation of its values.
     *
     * @return [MediaResourceNameV1]
     * @throws InvalidMediaResourceName if any component values do not meet validation criteria.
     */
    fun fromComponents(
        authority: MrnAuthority,
        mediaType: MrnMediaType,
        identifierType: MrnIdentifierType,
        primaryIdentifier: String,
        qualifiers: Map<String, String>? = null
    ): MediaResourceNameV1 {
        // Validation runs on the built instance and throws before it reaches the caller.
        return MediaResourceNameV1(
            authority = authority,
            mediaType = mediaType,
            mediaIdentifierType = identifierType,
            identifier = primaryIdentifier,
            attributes = qualifiers
        ).also { MediaResourceNameValidator.validateMrn(it) }
    }

    /**
     * This method takes an existing MRN string and returns a [MediaResourceNameV1] representing the values from the string.
     *
     * @return [MediaResourceNameV1]
     * @throws InvalidMediaResourceName if the string does not meet validation criteria.
     */
    @Throws(InvalidMediaResourceName::class)
    fun fromString(mrnString: String): MediaResourceNameV1 {
        // V1 prefix, e.g. "mrn:1.0:". Its length is later cut from the front of the name part, so
        // the prefix must be at the start of the string.
        val id = "mrn:${MrnVersion.V1.value}:"
        // check if the prefix is present
        if (!mrnString.startsWith(id)) {
            throw InvalidMediaResourceName("Invalid MRN string. Expected prefix $id. " +
                    "Valid MRN requires prefix containing mrn scheme and version.")
        }

        // Stays the whole string when there are no attributes. Otherwise it is replaced by the
        // split halves, so index 0 is always the name part.
        var idValue = listOf<String>(mrnString)
        // if this model has attributes pulling out those from the main string
        val attributes = if (mrnString.contains("?")) {
            idValue = mrnString.split("?")
            // Each pair is split on '='. A pair with no key or no value aborts the whole parse.
            // Keys are trimmed and lowercased, values only trimmed. A repeated key keeps its last
            // value, since associate overwrites.
            val mrnParameters = idValue[1].split("&")

            val helperMap = mrnParameters
                    .associate {
                        val name = it.split("=")
                        when {
                            name.size < 2 || name[0].isEmpty() || name[1].isEmpty() -> {
                                throw InvalidMediaResourceName("Invalid MRN string. When reading parameters ${idValue[1]}, unexpect attribute $it was found. Expected the form ...?key=value&...")
                            }
                            else -> sanitize(name[0]) to name[1].trim()
                        }
                    }

            helperMap
        } else {
            null
        }

        // remove the prefix from the mrn string
        val idParts = idValue[0].substring(id.length).split(":")
        // Only the first four segments are read. E.g. "catalog:track:asin:B0X" gives four parts,
        // and the identifier keeps its case.
        if (idParts.size < 4) {
            throw InvalidMediaResourceName("Invalid MRN string. Wrong number of segments in name: Has ${idParts.size}, but expected >= 4.")
        }

        // Enum lookups get trimmed, lowercased text, so segment case does not matter.
        val authority = MediaResourceNameValidator
            .getAuthorityEnum(sanitize(idParts[0]))
        val mediaType = MediaResourceNameValidator
            .getMediaTypeEnum(sanitize(idParts[1]))
        val identifierType = MediaResourceNameValidator
            .getMediaIdentifierTypeEnum(sanitize(idParts[2]))

        // Validation runs last, so known but mismatched segments still throw.
        return MediaResourceNameV1(
            authority = authority,
            mediaType = mediaType,
            mediaIdentifierType = identifierType,
            identifier = idParts[3].trim(),
            attributes = attributes
        ).also { MediaResourceNameValidator.validateMrn(it) }

    }

    /**
     * This method takes a [MediaResourceNameV1] object and returns the Media Resource Name string representation.
     *
     * @return [String]
     */
    fun toMrnString(mrn: MediaResourceNameV1): String {
        // Segments are written in the order fromString reads them, e.g.
        // mrn:1.0:catalog:track:asin:B0X.
        val id = "mrn:${mrn.version}:${mrn.authority.value}:${mrn.mediaType.value}:${mrn.mediaIdentifierType.value}:${mrn.identifier}"
        return id + "${mrn.attributes.toQueryString()}"
    }

    /**
     * Null attributes give an empty string, so no '?' is added. An empty map gives a bare "?".
     * Keys are trimmed and lowercased as fromString stores them.
     */
    private fun Map<String, String>?.toQueryString(): String {
        val params = this?.map {
            val key = it.key.trim().lowercase()
            val value = it.value.trim()
            "$key=$value"
        }
        return params?.joinToString(prefix = "?", separator = "&") ?: ""
    }

    private fun sanitize(value: String) = value.trim().lowercase()
}
