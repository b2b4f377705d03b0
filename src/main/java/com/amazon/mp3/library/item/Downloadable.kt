/*
 * Library item that is never explicit and reports a fixed type name.
 */
package com.amazon.mp3.library.item

import android.net.Uri
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.refinement.Refinable

class Downloadable : MarketplaceDependentItem(), Refinable {
    private val ITEM_TYPE_NAME = "Downloadable"

    override fun isExplicit(): Boolean {
        return false
    }

    override fun getItemTypeName(): String {
        return ITEM_TYPE_NAME
    }

    /**
     * The source argument is ignored, so every source maps to the same downloadables URI from
     * MediaProvider.
     */
    override fun getContentUri(source: String): Uri {
        return MediaProvider.Downloadables.getContentUri()
    }
}
