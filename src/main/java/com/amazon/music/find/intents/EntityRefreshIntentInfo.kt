package com.amazon.music.find.intents

import android.os.Parcel
import android.os.Parcelable
import com.amazon.music.platform.find.common.EntityIdType

/**
 * Discriminated union style class that contains information about a refresh request for an entity.
 *
 * either ([entityId] AND [entityIdType]) or [contentUrl] must be non null according to the
 * specified [entityIdentifierType]
 */
data class EntityRefreshIntentInfo(
    /**
     * Type of entity identifier
     */
    val entityIdentifierType: EntityIdentifierType,
    /**
     * id of the entity.
     * Defined when @[entityIdentifierType] is @[EntityIdentifierType.ENTITY_ID_AND_TYPE]
     */
    val entityId: String?,
    /**
     * entity type.
     * Defined when @[entityIdentifierType] is @[EntityIdentifierType.ENTITY_ID_AND_TYPE]
     */
    val entityIdType: EntityIdType?,
    /**
     * url of the entity
     * Defined when @[entityIdentifierType] is @[EntityIdentifierType.CONTENT_URL]
     */
    val contentUrl: String?
) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them. A missing identifier type
     * becomes "", which valueOf rejects with an exception.
     */
    constructor(parcel: Parcel) : this(
        entityIdentifierType = EntityIdentifierType.valueOf(parcel.readString() ?: ""),
        entityId = parcel.readString(),
        entityIdType = try {
            // A null type is written as a null string and read back as "". valueOf then throws,
            // and the catch turns it back into null.
            EntityIdType.valueOf(parcel.readString() ?: "")
        } catch (e: Exception) {
            null
        },
        contentUrl = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entityIdentifierType.name)
        parcel.writeString(entityId)
        // Null is written when no type is set; the parcel constructor maps it back to null.
        parcel.writeString(entityIdType?.name)
        parcel.writeString(contentUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EntityRefreshIntentInfo> {
        override fun createFromParcel(parcel: Parcel): EntityRefreshIntentInfo {
            return EntityRefreshIntentInfo(parcel)
        }

        override fun newArray(size: Int): Array<EntityRefreshIntentInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The last with* call sets entityIdentifierType, but it does not clear fields set by earlier
     * calls. build does not check that the required fields are non-null.
     */
    data class Builder(
        var entityIdentifierType: EntityIdentifierType =
            EntityIdentifierType.ENTITY_ID_AND_TYPE,
        var entityId: String? = null,
        var entityIdType: EntityIdType? = null,
        var contentUrl: String? = null
    ) {

        fun withEntity(entityId: String?, entityIdType: EntityIdType?): Builder {
            entityIdentifierType = EntityIdentifierType.ENTITY_ID_AND_TYPE
            this.entityId = entityId
            this.entityIdType = entityIdType

            return this
        }

        fun withContentUrl(contentUrl: String?): Builder {
            entityIdentifierType = EntityIdentifierType.CONTENT_URL
            this.contentUrl = contentUrl

            return this
        }

        fun build(): EntityRefreshIntentInfo {
            return EntityRefreshIntentInfo(
                entityIdentifierType = entityIdentifierType,
                entityId = entityId,
                entityIdType = entityIdType,
                contentUrl = contentUrl
            )
        }
    }
}
