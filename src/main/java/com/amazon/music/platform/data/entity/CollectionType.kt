/*
 * Defines a closed set of five collection kinds, each a serializable singleton object, usable
 * wherever an EntityItemType is expected.
 */
package com.amazon.music.platform.data.entity

import kotlinx.serialization.Serializable

sealed class CollectionType : EntityItemType {

    @Serializable
    object Album : CollectionType()

    @Serializable
    object Playlist : CollectionType()

    @Serializable
    object Station : CollectionType()

    @Serializable
    object Artist : CollectionType()

    @Serializable
    object Queue : CollectionType()
}
