/*
 * Declares suspend operations that check, add and remove an entity in the library by its
 * identifier; each returns a Boolean.
 */
package com.amazon.music.platform.data.library

import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemIdentifier

interface LibraryUseCase<T: EntityItem> {
    suspend fun isInLibrary(identifier: EntityItemIdentifier): Boolean
    suspend fun addToLibrary(identifier: EntityItemIdentifier): Boolean
    suspend fun removeFromLibrary(identifier: EntityItemIdentifier): Boolean
}
