/*
 * Exposes the album detail DAO's item as a Single and derives the item's ownership from it.
 */
package com.amazon.mp3.catalog.fragment.datasource.repository

import com.amazon.mp3.catalog.fragment.datasource.dao.LibraryAlbumDetailDao
import com.amazon.mp3.library.item.AbstractItem

import io.reactivex.Single

class AlbumDetailDataRepository(
        private val dao : LibraryAlbumDetailDao
) : PageDataRepository(dao) {

    fun fetchItem(): Single<AbstractItem> {
        return dao.fetchItem()
    }

    fun isItemOwned(): Single<Boolean> {
        // Each call makes a fresh dao.fetchItem request and maps the emitted item to its
        // isAllOwned flag.
        return fetchItem().map { it.isAllOwned }
    }
}
