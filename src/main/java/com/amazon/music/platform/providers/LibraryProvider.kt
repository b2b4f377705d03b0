/*
 * Hands out a library use case for an entity type, with the caller choosing T, the EntityItem
 * subtype returned.
 */
package com.amazon.music.platform.providers

import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemType
import com.amazon.music.platform.data.library.LibraryUseCase

public interface LibraryProvider : InterfaceProvider {

    public fun <T : EntityItem> getInteractor(type: EntityItemType): LibraryUseCase<T>
}
