package com.amazon.music.platform.data.entity

/**
 * What kind of entity an item is: a [SingleType], a [CollectionType] or [UnknownType].
 */
sealed interface EntityItemType
