package com.amazon.music.find.data.database

import androidx.room.TypeConverter
import com.amazon.music.platform.find.common.EntityIdType
import com.amazon.music.platform.find.common.EntityType
import com.amazon.music.platform.find.service.common.EntityProperties
import com.amazon.music.platform.find.utils.database.JsonSerializationHelper

/**
 * A set of type converters which are used to convert between complex (non-primitive) data types
 * and primitive data types Room is able to persist in the database. [EntityProperties] is stored
 * as a JSON string and converted back into the original object.
 */
class SearchTypeConverters {

    /**
     * Enums are stored by name. Renaming a constant makes existing rows fail in valueOf with
     * IllegalArgumentException.
     */
    @TypeConverter
    fun toString(entityIdType: EntityIdType): String {
        return entityIdType.name
    }

    @TypeConverter
    fun toString(entityType: EntityType): String {
        return entityType.name
    }

    /**
     * How a null value is serialized is up to JsonSerializationHelper.
     */
    @TypeConverter
    fun toString(entityProperties: EntityProperties?): String {
        return JsonSerializationHelper.serializeEntityProperties(entityProperties)
    }

    @TypeConverter
    fun toEntityIdType(entityIdType: String): EntityIdType {
        // This throws IllegalArgumentException for any stored name that is no longer a constant.
        return EntityIdType.valueOf(entityIdType)
    }

    @TypeConverter
    fun toEntityType(entityType: String): EntityType {
        return EntityType.valueOf(entityType)
    }

    /**
     * The column may be NULL, but this converter always returns a non-null EntityProperties, built
     * by the helper.
     */
    @TypeConverter
    fun toEntityProperties(entityPropertyAsString: String?): EntityProperties {
        return JsonSerializationHelper.deserializeEntityProperties(entityPropertyAsString)
    }
}
