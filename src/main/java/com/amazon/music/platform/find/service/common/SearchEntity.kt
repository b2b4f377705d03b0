/*
 * Describes one search result by its entity id, id type, entity type and image URL, plus an
 * optional content URL and properties. Equality, hashing and the string form are written out by
 * hand over all seven constructor values, including the private navigation flag. As a result, two
 * entities that differ only in that flag are neither equal nor likely to share a hash.
 */
package com.amazon.music.platform.find.service.common

import com.amazon.music.platform.find.common.EntityIdType
import com.amazon.music.platform.find.common.EntityType

class SearchEntity constructor(
    val entityId: String,
    val entityIdType: EntityIdType,
    val entityType: EntityType,
    val imageUrl: String,
    val contentUrl: String? = null,
    val entityProperties: EntityProperties? = null,
    private var didNavigateFromSearch: Boolean? = null
) {

    /**
     * Compares field by field in constructor order. This must stay in step with hashCode: a field
     * added to one but not the other would let equal entities hash differently in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchEntity) return false
        if (entityId != other.entityId) return false
        if (entityIdType != other.entityIdType) return false
        if (entityType != other.entityType) return false
        if (imageUrl != other.imageUrl) return false
        if (contentUrl != other.contentUrl) return false
        if (entityProperties != other.entityProperties) return false
        if (didNavigateFromSearch != other.didNavigateFromSearch) return false

        return true
    }

    override fun hashCode(): Int {
        var result = entityId.hashCode()
        result = 31 * result + entityIdType.hashCode()
        result = 31 * result + entityType.hashCode()
        result = 31 * result + imageUrl.hashCode()
        // Null optional fields contribute 0, which keeps the multiply-by-31 chain defined when
        // contentUrl, entityProperties or the flag is absent.
        result = 31 * result + (contentUrl?.hashCode() ?: 0)
        result = 31 * result + (entityProperties?.hashCode() ?: 0)
        result = 31 * result + (didNavigateFromSearch?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints the private flag too, so logs show the value that equality compares.
        return "SearchEntity(entityId=$entityId, entityIdType=$entityIdType, entityType=$entityType, imageUrl=$imageUrl, contentUrl=$contentUrl, entityProperties=$entityProperties, didNavigateFromSearch=$didNavigateFromSearch)"
    }
}
