/*
 * Carries the tracked metadata of a visited entity across an Intent as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order. Enums are written by name, and
 * entityProperties is written as a JSON string through JsonSerializationHelper. CREATOR rebuilds
 * instances from a parcel.
 */
package com.amazon.music.find.intents

import android.os.Parcel
import android.os.Parcelable

import com.amazon.music.platform.find.common.EntityIdType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.platform.find.service.common.EntityProperties
import com.amazon.music.platform.find.utils.database.JsonSerializationHelper

/**
 * Represents the metadata tracked for entity.
 */
data class EntityVisitIntentInfo(
        val title: String,
        val entityId: String,
        val entityIdType: EntityIdType,
        val entityType: EntityType,
        val imageUrl: String,
        val didNavigateFromSearch: Boolean,
        val contentUrl: String? = null,
        val entityProperties: EntityProperties? = null) : Parcelable {

    /**
     * Fields are read in the order they were written. A null string for a required field becomes
     * empty, and an enum name that valueOf rejects falls back to a default instead of throwing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            // Default to ASIN if the value does not map to a valid EntityIdType
            try {
                // A null read becomes an empty name, which valueOf rejects, so the result is the
                // ASIN fallback.
                EntityIdType.valueOf(parcel.readString() ?: "")
            } catch (e: Exception) {
                EntityIdType.ASIN
            },
            // Default to TRACK if the value does not map to a valid EntityType
            try {
                EntityType.valueOf(parcel.readString() ?: "")
            } catch (e: Exception) {
                EntityType.TRACK
            },
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            deserialize(parcel.readString())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(title)
            writeString(entityId)
            writeString(entityIdType.name)
            writeString(entityType.name)
            writeString(imageUrl)
            // Stored as one byte, 1 or 0; the reader treats any nonzero byte as true.
            writeByte(if (didNavigateFromSearch) 1 else 0)
            writeString(contentUrl)
            // The properties travel as a nullable JSON string and are rebuilt by deserialize on
            // read.
            writeString(serialize(entityProperties))
        }
    }

    /**
     * Zero declares that the parcelled content holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR provides the static CREATOR field that Android looks up to
     * unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<EntityVisitIntentInfo> {
        override fun createFromParcel(parcel: Parcel): EntityVisitIntentInfo {
            return EntityVisitIntentInfo(parcel)
        }

        override fun newArray(size: Int): Array<EntityVisitIntentInfo?> {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // expects.
            return arrayOfNulls(size)
        }

        fun serialize(entityProperties: EntityProperties?): String? {
            return JsonSerializationHelper.serializeEntityProperties(entityProperties)
        }

        fun deserialize(entityPropertiesString: String?): EntityProperties? {
            return JsonSerializationHelper.deserializeEntityProperties(entityPropertiesString)
        }
    }
}
