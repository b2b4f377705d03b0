package com.amazon.music.platform.find.utils.database

import com.amazon.music.platform.find.service.common.EntityProperties
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Turns entity properties into the JSON string stored in the search database and sent in
 * intents, and back.
 */
object JsonSerializationHelper {
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Null properties are written as the JSON literal null.
     */
    @JvmStatic
    fun serializeEntityProperties(entityProperties: EntityProperties?): String =
        json.encodeToString(entityProperties)

    /**
     * A missing value, or the JSON null, gives properties with every field null.
     */
    @JvmStatic
    fun deserializeEntityProperties(entityProperties: String?): EntityProperties {
        if (entityProperties.isNullOrEmpty()) {
            return EntityProperties()
        }
        return json.decodeFromString<EntityProperties?>(entityProperties) ?: EntityProperties()
    }
}
