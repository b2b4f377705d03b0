package com.amazon.music.platform.data.entity

/**
 * An entity item that holds other items, such as an album or a playlist; null when they are not known.
 */
interface EntityItemCollection : EntityItem {
    val items: List<EntityItem>?
}
