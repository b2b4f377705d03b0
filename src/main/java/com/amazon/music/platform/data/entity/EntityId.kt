package com.amazon.music.platform.data.entity

/**
 * An id of some entity, with the kind of id it is (ASIN, LOCAL_ID, OBJECT_ID, ...).
 */
interface EntityId {
    val identifier: String
    val identifierType: String
}
