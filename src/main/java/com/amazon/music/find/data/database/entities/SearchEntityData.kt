/*
 * Room entity for one search result saved per profile, such as an album or artist the user found,
 * with its title, image, optional content link and the time it was stored. The key is entity id,
 * id type and profile id together, so the same entity is one row per profile. The title uses
 * NOCASE collation, so SQL comparisons on it ignore letter case.
 */
package com.amazon.music.find.data.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.amazon.music.platform.find.common.EntityIdType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.platform.find.service.common.EntityProperties

@Entity(tableName = "search_entity", primaryKeys = ["entity_id", "entity_id_type", "profile_id"])
data class SearchEntityData(
    @ColumnInfo(collate = ColumnInfo.NOCASE) val title: String,
    @ColumnInfo(name = "entity_id") val entityId: String,
    @ColumnInfo(name = "entity_id_type") val entityIdType: EntityIdType,
    @ColumnInfo(name = "entity_type") val entityType: EntityType,
    @ColumnInfo(name = "image_url") val imageUrl: String,
    @ColumnInfo(name = "entity_property") val entityProperties: EntityProperties? = null,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "did_navigate_from_search") val didNavigateFromSearch: Boolean,
    @ColumnInfo(name = "content_url") val contentUrl: String? = null,
    @ColumnInfo(name = "profile_id") val pid: String
) {
    /**
     * The text is labelled SearchItem and leaves out the profile id.
     */
    override fun toString(): String {
        return "SearchItem(title='$title', entityId='$entityId', " +
                "entityIdType='$entityIdType', entityType='$entityType', " +
                "imageUrl='$imageUrl', timestamp='$timestamp', " +
                "entityProperty='$entityProperties), didNavigateFromSearch = '$didNavigateFromSearch" +
                "contentUrl = '$contentUrl"
    }
}
