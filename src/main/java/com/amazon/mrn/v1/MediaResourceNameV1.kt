/*
 * Holds the parts of a version 1 media resource name and gives it value semantics: toString
 * renders the MRN text through the provider, and equals and hashCode compare all six properties.
 * Two instances built from the same parts therefore match as set members and map keys.
 */
package com.amazon.mrn.v1

import com.amazon.mrn.MediaResourceName
import com.amazon.mrn.model.MrnVersion

/**
 * Implementation of Media Resource Name for [MrnVersion.V1] specifications.
 *
 * This class is immutable, does not allow attribute updates post construction.
 */
class MediaResourceNameV1 (
    override val version: String = MrnVersion.V1.value,
    val authority: MrnAuthority,
    val mediaType: MrnMediaType,
    val mediaIdentifierType: MrnIdentifierType,
    val identifier: String,
    // Optional data
    val attributes: Map<String, String>? = null
) : MediaResourceName {
    /**
     * Rendering is delegated, so an instance with attributes prints a query suffix such as ?k=v
     * with trimmed, lowercased keys.
     */
    override fun toString() = MediaResourceNameProvider.toMrnString(this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaResourceNameV1) return false
        if (version != other.version) return false
        if (authority != other.authority) return false
        if (mediaType != other.mediaType) return false
        if (mediaIdentifierType != other.mediaIdentifierType) return false
        if (identifier != other.identifier) return false
        if (attributes != other.attributes) return false
        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + authority.hashCode()
        result = 31 * result + mediaType.hashCode()
        result = 31 * result + mediaIdentifierType.hashCode()
        result = 31 * result + identifier.hashCode()
        // Null attributes contribute 0 here, yet equals still tells a null map apart from an empty
        // one.
        result = 31 * result + (attributes?.hashCode() ?: 0)
        return result
    }
}
