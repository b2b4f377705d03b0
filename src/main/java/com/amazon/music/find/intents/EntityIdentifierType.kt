package com.amazon.music.find.intents

/**
 * How an entity is identified: by id and id type, or by its content url.
 */
enum class EntityIdentifierType {
    ENTITY_ID_AND_TYPE,
    CONTENT_URL
}
