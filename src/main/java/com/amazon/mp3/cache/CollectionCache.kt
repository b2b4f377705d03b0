package com.amazon.mp3.cache

import android.net.Uri

/**
 * Caches the items of a collection, mapping child ids to Uris and Uris to child items,
 * so that a child can be found by its id.
 */
interface CollectionCache<Parent, Child> {

    /**
     * Class option for the Child Class
     *
     * @return A class object for the specified child
     */
    fun childClass(): Class<Child>

    /**
     *  Get the children count currently in the cache
     *
     *  @return The number of cached childenItems
     */
    fun getChildrenItemCount(): Int

    /**
     * Gets the child item uri based on the child id.
     *
     * @param id The child id
     *
     *  @return The child media store item uri
     */
    fun getChildUri(id: String): Uri?

    /**
     * Get the child Item based on their uri
     *
     * @param id the child id
     *
     * @return The child object
     */
    fun getChildItem(id: String): Child?
}
