package com.amazon.mp3.util.extensions

import com.amazon.music.platform.data.entity.EntityItem

/**
 * The entity's kind as dialogs name it ("track", "album", ...): its item type's name in lower
 * case, or an empty string when the type is not known.
 */
fun EntityItem.displayName(): String =
    entityItemIdentifier?.type?.let { it::class.simpleName?.lowercase() } ?: ""
