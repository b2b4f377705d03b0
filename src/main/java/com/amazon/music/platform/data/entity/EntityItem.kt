package com.amazon.music.platform.data.entity

/**
 * Anything the platform can act on (play, download, check eligibility), named by its identifier;
 * null when the item has no id to name it by.
 */
interface EntityItem {
    val entityItemIdentifier: EntityItemIdentifier?
}
